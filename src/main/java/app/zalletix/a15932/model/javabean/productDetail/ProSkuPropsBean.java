package app.zalletix.a15932.model.javabean.productDetail;

/**
 * A property of an item's SKUs (size, colour...) and its values, each with the stock of its SKUs.
 */
public class ProSkuPropsBean {
    private String propId;
    private String propName;
    private Value[] values;

    public String getPropId() {
        return propId;
    }

    public String getPropName() {
        return propName;
    }

    public Value[] getValues() {
        return values;
    }

    public static class Value {
        private String valueId;
        private String name;
        private int storeCount;
        /**
         * "1" when the value's SKU takes part in the item's group buy.
         */
        private String isGroupActivity;

        public String getValueId() {
            return valueId;
        }

        public String getName() {
            return name;
        }

        public int getStoreCount() {
            return storeCount;
        }

        public String getIsGroupActivity() {
            return isGroupActivity;
        }
    }
}
