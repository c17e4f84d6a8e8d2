package app.zalletix.view.homepage.newmain.entity;

import java.io.Serializable;

/**
 * A bottom tab as the server configures it.
 */
public class TabEntity implements Serializable {

    /**
     * The remote icons of a tab, one for each state; an empty URL shows the local icon.
     */
    public static class IconUrlBean implements Serializable {
        private String selectedIconUrl;
        private String normalUrl;

        public String getSelectedIconUrl() {
            return selectedIconUrl;
        }

        public String getNormalUrl() {
            return normalUrl;
        }
    }
}
