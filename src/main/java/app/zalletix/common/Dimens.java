package app.zalletix.common;

/**
 * Sizes shared by the screens, in pixels.
 */
public class Dimens {
    /**
     * The gap between a centred dialog and each side of the screen.
     */
    public static final int DIALOG_MARGIN = 40;
}
