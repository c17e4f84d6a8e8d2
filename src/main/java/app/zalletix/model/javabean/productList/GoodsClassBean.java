/*
 * Parsed category tree in three nested levels: the top list holds first levels, each first level
 * holds its second levels, and each second level holds its third levels. Every list getter returns
 * the field itself, so any list is null when nothing set it. Callers must check each list before
 * walking down to the next level.
 */
package app.zalletix.model.javabean.productList;

import java.util.List;

/**
 * A category tree: first levels (with their count of goods and whether they go down to a third
 * level), their second levels and those's third levels.
 */
public class GoodsClassBean {
    private List<FirstLevelList> firstLevelList;

    public List<FirstLevelList> getFirstLevelList() {
        return firstLevelList;
    }

    public static class FirstLevelList {
        private String firstLevelId;
        private String firstLevelName;
        /**
         * The goods count comes as text, not as a number, so callers parse it themselves.
         */
        private String total;
        /**
         * Unlike the count, this is an int, and it stays 0 when nothing sets it.
         */
        private int isThirdLevel;
        private List<SecondLevelList> secondLevelList;

        public String getFirstLevelId() {
            return firstLevelId;
        }

        public String getFirstLevelName() {
            return firstLevelName;
        }

        public String getTotal() {
            return total;
        }

        public int getIsThirdLevel() {
            return isThirdLevel;
        }

        public List<SecondLevelList> getSecondLevelList() {
            return secondLevelList;
        }
    }

    public static class SecondLevelList {
        private String secondLevelId;
        private String secondLevelName;
        /**
         * Null when nothing sets it, so a second level without third levels must be guarded.
         */
        private List<ThirdLevelList> thirdLevelList;

        public String getSecondLevelId() {
            return secondLevelId;
        }

        public String getSecondLevelName() {
            return secondLevelName;
        }

        public List<ThirdLevelList> getThirdLevelList() {
            return thirdLevelList;
        }
    }

    public static class ThirdLevelList {
        private String thirdLevelId;
        private String thirdLevelName;

        public String getThirdLevelId() {
            return thirdLevelId;
        }

        public String getThirdLevelName() {
            return thirdLevelName;
        }
    }
}
