/*
 * Spaces grid cells evenly and paints the gaps. Each cell gets half the gap on every side, so two
 * neighbours together make one full gap, and the whole list background is filled with the colour
 * before the cells are drawn.
 */
package app.zalletix.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.u1city.androidframe.common.display.DisplayUtil;

/**
 * A gap (dp) around each cell of a grid, in the colour behind the cells.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int color;

    public GridSpaceDecoration(Context context, int spaceDp, int colorRes) {
        space = DisplayUtil.dip2px(context, spaceDp);
        color = ContextCompat.getColor(context, colorRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving is integer division, so an odd gap of 5px gives 2px per side and 4px between
        // cells.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        canvas.drawColor(color);
    }
}
