/*
 * Stand-in for the shop server (which can't be had): a small HTTP server on loopback that keeps
 * its state in memory, seeded from shop-data.json beside it, and answers each call from that
 * state. A call is POST /<name> with form parameters; the reply is the envelope
 * {"Code": "000" on success, "Message": ..., "Result": {...}}. Tests and the start example run it
 * in-process; start() points the app at it through the system property shop.baseUrl.
 */
package shopserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.u1city.androidframe.common.text.security.CipherUtil;
import com.u1city.androidframe.common.text.security.HashUtil;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class ShopServer {
    public static final String PROPERTY_BASE_URL = "shop.baseUrl";

    /**
     * One server call: its answer from the state and the parameters.
     */
    interface Call {
        JSONObject answer(JSONObject state, Map<String, String> params) throws JSONException, Failure;
    }

    /**
     * A refused call: its code and message go back in the envelope.
     */
    static class Failure extends Exception {
        final String code;
        /**
         * What the refusal carries for the app, or null.
         */
        final JSONObject result;

        Failure(String code, String message) {
            this(code, message, null);
        }

        Failure(String code, String message, JSONObject result) {
            super(message);
            this.code = code;
            this.result = result;
        }
    }

    private final HttpServer server;
    private final JSONObject state;
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Integer> received = new HashMap<>();

    private ShopServer() throws IOException, JSONException {
        state = new JSONObject(read(ShopServer.class.getResourceAsStream("shop-data.json")));
        calls.put("login", ShopServer::login);
        calls.put("requestHomePageData", ShopServer::requestHomePageData);
        calls.put("saveDeliveryAddress", ShopServer::saveDeliveryAddress);
        calls.put("getCartDeliveryList", ShopServer::getCartDeliveryList);
        calls.put("refreshShoppingCart", ShopServer::refreshShoppingCart);
        calls.put("checkCartStock", ShopServer::checkCartStock);
        calls.put("deleteCartItems", ShopServer::deleteCartItems);
        calls.put("changeCartGoodsNum", ShopServer::changeCartGoodsNum);
        calls.put("getCustomerAllOrderList", ShopServer::getCustomerAllOrderList);
        calls.put("getCustomerStoreOrderList", ShopServer::getCustomerStoreOrderList);
        calls.put("getOrderDetailByOrderId", ShopServer::getOrderDetailByOrderId);
        calls.put("getScanPurchaseCodeByOrderId", ShopServer::getScanPurchaseCodeByOrderId);
        calls.put("getNewCustomerRefundAccount", ShopServer::getNewCustomerRefundAccount);
        calls.put("getGuiderInfoByGuiderId", ShopServer::getGuiderInfoByGuiderId);
        calls.put("submitCancleOrder", ShopServer::submitCancleOrder);
        calls.put("submitOrderConfirmReceipt", ShopServer::submitOrderConfirmReceipt);
        calls.put("getPayMethods", ShopServer::getPayMethods);
        calls.put("getWaitPayInfo", ShopServer::getWaitPayInfo);
        calls.put("checkOrderStatus", ShopServer::checkOrderStatus);
        calls.put("sendPayVerifyCode", ShopServer::sendPayVerifyCode);
        calls.put("submitPay", (state, params) -> submitPay(state, params, getBaseUrl()));
        calls.put("submitAvailableItems", ShopServer::submitAvailableItems);
        calls.put("getServiceOrderPayInfo", ShopServer::getServiceOrderPayInfo);
        calls.put("sendServicePayVerifyCode", ShopServer::sendServicePayVerifyCode);
        calls.put("submitServicePay", (state, params) -> submitServicePay(state, params, getBaseUrl()));
        calls.put("checkServicePayResult", ShopServer::checkServicePayResult);
        calls.put("thirdPartyPayNotify", ShopServer::thirdPartyPayNotify);
        calls.put("getCartCount", ShopServer::getCartCount);
        calls.put("getProductDetail", ShopServer::getProductDetail);
        calls.put("getItemLiveInfo", ShopServer::getItemLiveInfo);
        calls.put("getItemCouponList", ShopServer::getItemCouponList);
        calls.put("getItemEvaluationInfo", ShopServer::getItemEvaluationInfo);
        calls.put("getPackageItemInfo", ShopServer::getPackageItemInfo);
        calls.put("collectProduct", ShopServer::collectProduct);
        calls.put("getSkuInfo", ShopServer::getSkuInfo);
        calls.put("addCart", ShopServer::addCart);
        calls.put("buyNow", ShopServer::buyNow);
        calls.put("joinGroup", ShopServer::joinGroup);
        calls.put("getGoodsClass", ShopServer::getGoodsClass);
        calls.put("getGoodsBrands", ShopServer::getGoodsBrands);
        calls.put("getGoodsList", ShopServer::getGoodsList);
        calls.put("getStoreServiceCategories", ShopServer::getStoreServiceCategories);
        calls.put("getStoreServiceList", ShopServer::getStoreServiceList);
        calls.put("getServiceDetailInfo", (state, params) -> getServiceDetailInfo(state, params, getBaseUrl()));
        calls.put("collectService", ShopServer::collectService);
        calls.put("getServiceSkuInfo", ShopServer::getServiceSkuInfo);
        calls.put("getReservationDates", ShopServer::getReservationDates);
        calls.put("getReservationTimes", ShopServer::getReservationTimes);
        calls.put("getServicePersonList", ShopServer::getServicePersonList);
        calls.put("submitServiceOrderCheck", ShopServer::submitServiceOrderCheck);
        calls.put("submitServiceOrder", ShopServer::submitServiceOrder);
        calls.put("getCustomerMineInfo", (state, params) -> getCustomerMineInfo(state, params, getBaseUrl()));
        calls.put("requestMemberLevelUp", ShopServer::requestMemberLevelUp);
        calls.put("getShopkeeperHome", ShopServer::getShopkeeperHome);
        calls.put("getCommentReplyList", ShopServer::getCommentReplyList);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange);
            }
        });
        server.start();
    }

    public static ShopServer start() throws IOException, JSONException {
        ShopServer shopServer = new ShopServer();
        System.setProperty(PROPERTY_BASE_URL, shopServer.getBaseUrl());
        return shopServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The live state, for a test to look at; lock it while reading.
     */
    public JSONObject state() {
        return state;
    }

    /**
     * How many times the call has reached the server.
     */
    public synchronized int count(String call) {
        return received.containsKey(call) ? received.get(call) : 0;
    }

    public void stop() {
        server.stop(0);
    }

    private void reply(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            page(exchange);
            return;
        }
        JSONObject envelope = new JSONObject();
        try {
            String name = exchange.getRequestURI().getPath().substring(1);
            synchronized (this) {
                received.put(name, count(name) + 1);
            }
            Call call = calls.get(name);
            Map<String, String> params = form(read(exchange.getRequestBody()));
            try {
                if (call == null) {
                    throw new Failure("404", "no such call: " + exchange.getRequestURI().getPath());
                }
                JSONObject result;
                synchronized (state) {
                    result = call.answer(state, params);
                }
                envelope.put("Code", "000").put("Message", "").put("Result", result);
            } catch (Failure failure) {
                envelope.put("Code", failure.code).put("Message", failure.getMessage()).putOpt("Result", failure.result);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, "application/json", envelope.toString());
    }

    /**
     * A page of the shop for the app's web screen: plain HTML with its title and the hidden
     * fields the app reads for its share (the page's entry of "pages" by path and query, which
     * holds the page's id; the business's name as the title of the others).
     */
    private void page(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = form(query == null ? "" : query);
        if (path.startsWith("memberCode/")) {
            memberCode(exchange, path.substring("memberCode/".length()), params.get("customerId"));
            return;
        }
        if (path.equals("pay/orderCheck") || path.equals("pay/payOrder")) {
            try {
                synchronized (state) {
                    String token = params.get("authToken");
                    send(exchange, "text/html", path.equals("pay/orderCheck") ? orderCheckPage(token) : cashierPage(token));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            return;
        }
        String[] fields = {"shareTitle", "hidAppShareTitle", "shareContent", "hidAppShareContent", "sharePicUrl", "hidAppSharePicUrl",
                "like", "hidAppLike", "appTitle", "hidAppTitle"};
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        try {
            synchronized (state) {
                JSONObject page = state.getJSONObject("pages").optJSONObject(path + (query == null ? "" : "?" + query));
                html.append(page == null ? state.getJSONObject("business").getString("businessName") : page.getString("title")).append("</title></head><body>");
                for (int i = 0; page != null && i < fields.length; i += 2) {
                    html.append("<input type=\"hidden\" id=\"").append(fields[i + 1]).append("\" value=\"").append(page.optString(fields[i])).append("\">");
                }
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, "text/html", html.append("</body></html>").toString());
    }

    /**
     * The customer's member card number as a PNG picture: its QR code ("qr") or bar code ("bar").
     */
    private void memberCode(HttpExchange exchange, String kind, String customerId) throws IOException {
        try {
            JSONObject customer;
            synchronized (state) {
                customer = find(state.getJSONArray("customers"), "customerId", customerId);
            }
            if (customer == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String cardNo = customer.getString("memberCardNo");
            BitMatrix code = "qr".equals(kind) ? new QRCodeWriter().encode(cardNo, BarcodeFormat.QR_CODE, 300, 300)
                    : new Code128Writer().encode(cardNo, BarcodeFormat.CODE_128, 600, 150);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    image.setRGB(x, y, code.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        } catch (JSONException | WriterException e) {
            throw new IOException(e);
        }
    }

    private static String html(String title, StringBuilder body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /**
     * The order check of a token: its lines (name, SKU, count, price), the customer's default
     * address, the total, and the submit link to the cashier.
     */
    private String orderCheckPage(String token) throws JSONException {
        JSONObject check = orderCheck(token);
        if (check == null) {
            return html("确认订单", new StringBuilder("<p>订单已失效</p>"));
        }
        StringBuilder body = new StringBuilder();
        JSONObject address = defaultAddress(check.getString("customerId"));
        if (address != null) {
            body.append("<p class=\"address\">").append(address.getString("receiverName")).append(" ").append(address.getString("receiverMobile"))
                    .append(" ").append(address.getString("provinceName")).append(address.getString("cityName")).append(address.getString("regionName"))
                    .append(address.getString("detailAdress")).append("</p>");
        }
        double total = 0;
        List<JSONObject> lines = orderLines(check);
        for (JSONObject line : lines) {
            body.append("<p class=\"line\">").append(line.getString("title")).append(" ").append(line.getString("productSKU")).append(" ×")
                    .append(line.getInt("num")).append(" ¥").append(money(line.getDouble("productPrice"))).append("</p>");
            total += line.getDouble("productPrice") * line.getInt("num");
        }
        double reduced = fullReduce(lines);
        if (reduced > 0) {
            body.append("<p class=\"reduce\">满减：-¥").append(money(reduced)).append("</p>");
        }
        body.append("<p class=\"total\">合计：¥").append(money(total - reduced)).append("</p><a id=\"submit\" href=\"").append(getBaseUrl())
                .append("pay/payOrder?authToken=").append(token).append("\">提交订单</a>");
        return html("确认订单", body);
    }

    /**
     * The cashier of a token: the first load makes the customer's unpaid order of its lines (out of
     * the cart) and marks the token used; each load shows that order with its pay links.
     */
    private String cashierPage(String token) throws JSONException {
        JSONObject check = orderCheck(token);
        if (check == null) {
            return html("收银台", new StringBuilder("<p>订单已失效</p>"));
        }
        JSONObject order = check.has("orderNo") ? find(state.getJSONArray("orders"), "orderNo", check.getString("orderNo")) : makeOrder(check);
        String orderNo = order.getString("orderNo");
        StringBuilder body = new StringBuilder("<p>订单号：").append(orderNo).append("</p><p>应付金额：¥").append(money(order.getDouble("payment")))
                .append("</p><a href=\"javascript:android.clickOnAndroid(1,'").append(orderNo).append("')\">微信支付</a>")
                .append("<a href=\"javascript:android.clickOnAndroid(2,'").append(orderNo).append("')\">支付宝支付</a>")
                .append("<a href=\"javascript:android.clickOnAndroid(5,'{&quot;orderNo&quot;:&quot;").append(orderNo)
                .append("&quot;,&quot;payBusinessType&quot;:0,&quot;payType&quot;:19}')\">银联支付</a>");
        return html("收银台", body);
    }

    private JSONObject orderCheck(String token) throws JSONException {
        JSONArray checks = state.optJSONArray("orderChecks");
        return token == null || checks == null ? null : find(checks, "authToken", token);
    }

    private JSONObject makeOrder(JSONObject check) throws JSONException {
        String customerId = check.getString("customerId");
        JSONObject customer = find(state.getJSONArray("customers"), "customerId", customerId);
        JSONObject guide = find(state.getJSONArray("guides"), "guiderId", customer.optString("guiderId"));
        JSONArray orders = state.getJSONArray("orders");
        long tid = 300000;
        for (int i = 0; i < orders.length(); i++) {
            tid = Math.max(tid, Long.parseLong(orders.getJSONObject(i).getString("tid")));
        }
        tid++;
        Date now = new Date();
        JSONArray items = new JSONArray();
        double total = 0;
        int count = 0;
        List<JSONObject> lines = orderLines(check);
        for (JSONObject line : lines) {
            items.put(line.put("itemOrderId", String.valueOf(tid + 100000) + items.length()));
            total += line.getDouble("productPrice") * line.getInt("num");
            count += line.getInt("num");
        }
        JSONObject order = new JSONObject().put("tid", String.valueOf(tid))
                .put("orderNo", "DD" + new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(now) + String.valueOf(tid).substring(1))
                .put("customerId", customerId).put("orderStatus", 1).put("status", "待付款").put("refundStatus", -1)
                .put("guiderId", customer.optString("guiderId")).put("guiderName", guide == null ? "" : guide.getString("guiderNick"))
                .put("storeName", find(state.getJSONArray("stores"), "storeId", customer.getString("storeId")).getString("storeName"))
                .put("productAmount", total).put("couponValue", 0.0).put("couponType", 0).put("transportAmount", 0.0)
                .put("payment", total - fullReduce(lines))
                .put("createDate", TIME.format(now)).put("endPayTime", TIME.format(new Date(now.getTime() + 24 * 3600 * 1000L)))
                .put("totalItemNum", count).put("itemList", items).putOpt("groupActivityId", check.opt("groupActivityId"));
        JSONObject address = defaultAddress(customerId);
        for (String field : new String[]{"deliveryId", "receiverName", "receiverMobile", "provinceName", "cityName", "regionName", "detailAdress"}) {
            order.put(field, address == null ? "" : address.getString(field));
        }
        orders.put(order);
        if (check.has("ids")) {
            removeCartRows(state, customerId, check.getString("ids"));
        }
        check.put("orderNo", order.getString("orderNo"));
        return order;
    }

    /**
     * The order lines of a check: its cart rows, or the SKU and count bought now.
     */
    private List<JSONObject> orderLines(JSONObject check) throws JSONException {
        List<JSONObject> lines = new ArrayList<>();
        if (check.has("ids")) {
            List<String> ids = Arrays.asList(check.getString("ids").split(","));
            for (JSONObject row : cartRows(state, check.getString("customerId"))) {
                if (ids.contains(row.getString("itemCartId"))) {
                    lines.add(orderLine(row.getString("skuId"), row.getInt("quantity")));
                }
            }
        } else {
            lines.add(orderLine(check.getString("skuId"), Integer.parseInt(check.getString("itemCount"))));
        }
        return lines;
    }

    private JSONObject orderLine(String skuId, int num) throws JSONException {
        JSONArray all = state.getJSONArray("goods");
        for (int i = 0; i < all.length(); i++) {
            JSONObject goods = all.getJSONObject(i);
            JSONObject sku = find(goods.getJSONArray("skus"), "skuId", skuId);
            if (sku != null) {
                return new JSONObject().put("localItemId", goods.getString("localItemId")).put("skuId", skuId).put("storeId", goods.getString("storeId"))
                        .put("title", goods.getString("title")).put("picPath", goods.getString("picUrl"))
                        .put("productSKU", sku.getString("propName") + ":" + sku.getString("name")).put("originalPrice", sku.getDouble("price"))
                        .put("productPrice", sku.getDouble("price")).put("num", num);
            }
        }
        throw new JSONException("no such SKU: " + skuId);
    }

    /**
     * What the full-cuts take off the lines: each one whose goods reach its limit, as in the cart.
     */
    private double fullReduce(List<JSONObject> lines) throws JSONException {
        double reduced = 0;
        JSONArray reduces = state.getJSONArray("fullReduces");
        for (int i = 0; i < reduces.length(); i++) {
            JSONObject reduce = reduces.getJSONObject(i);
            double amount = 0;
            for (JSONObject line : lines) {
                if (reduce.getJSONArray("itemIds").toString().contains("\"" + line.getString("localItemId") + "\"")) {
                    amount += line.getDouble("productPrice") * line.getInt("num");
                }
            }
            if (amount > 0 && amount >= reduce.getDouble("limitAmount")) {
                reduced += reduce.getDouble("reduceAmount");
            }
        }
        return reduced;
    }

    private JSONObject defaultAddress(String customerId) throws JSONException {
        JSONArray addresses = state.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            if (addresses.getJSONObject(i).getString("customerId").equals(customerId) && "1".equals(addresses.getJSONObject(i).getString("isDefault"))) {
                return addresses.getJSONObject(i);
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        send(exchange, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Signs in by login name (or mobile) and password: the customer with its guide, store and
     * business, and the business's settings.
     */
    static JSONObject login(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = find(state.getJSONArray("customers"), "loginName", params.get("loginName"));
        if (customer == null) {
            customer = find(state.getJSONArray("customers"), "mobile", params.get("loginName"));
        }
        if (customer == null || !customer.getString("password").equals(params.get("pwd"))) {
            throw new Failure("001", "账号或密码错误");
        }
        JSONObject guide = find(state.getJSONArray("guides"), "guiderId", customer.optString("guiderId"));
        JSONObject result = new JSONObject();
        merge(result, state.getJSONObject("business"));
        if (guide != null) {
            merge(result, find(state.getJSONArray("stores"), "storeId", guide.optString("storeId")));
            merge(result, guide);
        }
        merge(result, customer);
        result.remove("password");
        result.put("isOpenCustomerService", customer.optBoolean("isOpenCustomerService") ? "1" : "0")
                .put("isExistIMAccount", 1).put("guiderImAccount", guide == null ? "" : "im_g" + guide.getString("guiderId"))
                .put("imAccount", "im_" + customer.getString("customerId"))
                .put("imToken", Integer.toHexString((customer.getString("customerId") + params.get("appId")).hashCode()));
        return result;
    }

    /**
     * One page of the home page's modules (a template's own with its templateId), their total,
     * and the distance (km) from the customer's location to the customer's store ("" without a
     * location).
     */
    static JSONObject requestHomePageData(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        String templateId = params.get("templateId");
        JSONArray modules = templateId == null || templateId.isEmpty() ? state.getJSONArray("homeModules")
                : state.getJSONObject("templates").optJSONArray(templateId);
        if (modules == null) {
            throw new Failure("001", "模板不存在");
        }
        String distance = "";
        double lat = Double.parseDouble(params.get("latitude"));
        double lng = Double.parseDouble(params.get("longitude"));
        JSONObject store = find(state.getJSONArray("stores"), "storeId", customer.optString("storeId"));
        if ((lat != 0 || lng != 0) && store != null) {
            distance = String.format(java.util.Locale.ROOT, "%.1f", kilometres(lat, lng, store.getDouble("latitude"), store.getDouble("longitude")));
        }
        return new JSONObject().put("total", modules.length()).put("distance", distance).put("homeDataList", page(modules, params));
    }

    private static final String[] ADDRESS_FIELDS = {"receiverName", "receiverMobile", "provinceName", "provinceCode", "cityName",
            "cityCode", "regionName", "regionCode", "detailAdress", "isDefault", "locationAdress", "longitude", "latitude"};

    /**
     * Adds a customer's address (deliveryId "0") or updates one of theirs; a new default address
     * takes the default from the customer's others.
     */
    static JSONObject saveDeliveryAddress(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        JSONArray addresses = state.getJSONArray("addresses");
        String deliveryId = params.get("deliveryId");
        JSONObject address;
        if (deliveryId == null || deliveryId.isEmpty() || "0".equals(deliveryId)) {
            int last = 0;
            for (int i = 0; i < addresses.length(); i++) {
                last = Math.max(last, addresses.getJSONObject(i).getInt("deliveryId"));
            }
            address = new JSONObject().put("deliveryId", String.valueOf(last + 1)).put("customerId", customerId);
            addresses.put(address);
        } else {
            address = find(addresses, "deliveryId", deliveryId);
            if (address == null || !customerId.equals(address.getString("customerId"))) {
                throw new Failure("002", "收货地址不存在");
            }
        }
        for (String field : ADDRESS_FIELDS) {
            address.put(field, params.containsKey(field) ? params.get(field) : "");
        }
        if ("1".equals(address.getString("isDefault"))) {
            for (int i = 0; i < addresses.length(); i++) {
                JSONObject other = addresses.getJSONObject(i);
                if (other != address && customerId.equals(other.getString("customerId"))) {
                    other.put("isDefault", "0");
                }
            }
        }
        return address;
    }

    /**
     * The cart's ways of delivery: the city delivery tells whether the customer's default address
     * lies in its area ("0" no address, "1" yes, "2" no).
     */
    static JSONObject getCartDeliveryList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONObject address = null;
        JSONArray addresses = state.getJSONArray("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject candidate = addresses.getJSONObject(i);
            if (candidate.getString("customerId").equals(customer.getString("customerId")) && "1".equals(candidate.optString("isDefault"))) {
                address = candidate;
            }
        }
        JSONObject result = new JSONObject().put("storeId", customer.getString("storeId")).put("isSetDefaultAddress", address == null ? "0" : "1");
        JSONArray types = new JSONArray();
        JSONArray offered = state.getJSONObject("business").getJSONArray("deliveryTypeList");
        for (int i = 0; i < offered.length(); i++) {
            JSONObject type = new JSONObject(offered.getJSONObject(i).toString());
            if ("2".equals(type.getString("deliveryBusinessType"))) {
                result.put("deliveryRange", type.getString("deliveryRange"));
                String status = address == null ? "0" : inArea(address.getDouble("longitude"), address.getDouble("latitude"), type.getString("deliveryRange")) ? "1" : "2";
                type.put("deliveryStatus", status).put("nextDayStatus", "0");
                if (address != null) {
                    type.put("addressId", address.getString("deliveryId")).put("address", address.getString("detailAdress"));
                }
            }
            types.put(type);
        }
        return result.put("deliveryTypeList", types);
    }

    /**
     * Whether the point lies in the outline "longitude,latitude;..." (crossings of a ray).
     */
    private static boolean inArea(double lng, double lat, String outline) {
        String[] vertices = outline.split(";");
        boolean inside = false;
        for (int i = 0, j = vertices.length - 1; i < vertices.length; j = i++) {
            String[] a = vertices[i].split(",");
            String[] b = vertices[j].split(",");
            double ax = Double.parseDouble(a[0]), ay = Double.parseDouble(a[1]), bx = Double.parseDouble(b[0]), by = Double.parseDouble(b[1]);
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * The cart with the items of "ids" selected and the others not (without "ids" the selection
     * stays).
     */
    static JSONObject refreshShoppingCart(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        if (params.containsKey("ids")) {
            List<String> ids = Arrays.asList(params.get("ids").split(","));
            for (JSONObject row : cartRows(state, customerId)) {
                row.put("isSelected", ids.contains(row.getString("itemCartId")) ? "1" : "0");
            }
        }
        return cart(state, customerId);
    }

    /**
     * The cart's groups: the goods that can be bought, under their full-cut or none, with the total
     * of the selected ones (less each full-cut reached), then the goods that can't.
     */
    private static JSONObject cart(JSONObject state, String customerId) throws JSONException {
        JSONArray reduces = state.getJSONArray("fullReduces");
        Map<String, JSONArray> byReduce = new LinkedHashMap<>();
        Map<String, Double> reduceAmounts = new HashMap<>();
        JSONArray cannotBuy = new JSONArray();
        double total = 0;
        int count = 0;
        for (JSONObject row : cartRows(state, customerId)) {
            JSONObject item = cartItem(state, row);
            count += row.getInt("quantity");
            if (item.has("reason")) {
                cannotBuy.put(item);
                continue;
            }
            JSONObject reduce = null;
            for (int i = 0; i < reduces.length(); i++) {
                if (reduces.getJSONObject(i).getJSONArray("itemIds").toString().contains("\"" + row.getString("localItemId") + "\"")) {
                    reduce = reduces.getJSONObject(i);
                }
            }
            String reduceId = reduce == null ? "" : reduce.getString("fullReduceId");
            item.put("isPromotion", reduce == null ? "0" : "1");
            if (!byReduce.containsKey(reduceId)) {
                byReduce.put(reduceId, new JSONArray());
            }
            byReduce.get(reduceId).put(item);
            if ("1".equals(row.getString("isSelected"))) {
                double amount = item.getDouble("price") * row.getInt("quantity");
                total += amount;
                reduceAmounts.put(reduceId, amount + (reduceAmounts.containsKey(reduceId) ? reduceAmounts.get(reduceId) : 0));
            }
        }
        JSONArray groups = new JSONArray();
        if (!byReduce.isEmpty()) {
            JSONArray activities = new JSONArray();
            for (Map.Entry<String, JSONArray> entry : byReduce.entrySet()) {
                JSONObject activity = new JSONObject().put("fullReduceId", entry.getKey()).put("cartItemList", entry.getValue());
                JSONObject reduce = find(reduces, "fullReduceId", entry.getKey());
                if (reduce != null) {
                    activity.put("title", reduce.getString("title"));
                    if (reduceAmounts.containsKey(entry.getKey()) && reduceAmounts.get(entry.getKey()) >= reduce.getDouble("limitAmount")) {
                        total -= reduce.getDouble("reduceAmount");
                    }
                }
                activities.put(activity);
            }
            JSONObject store = find(state.getJSONArray("stores"), "storeId", find(state.getJSONArray("customers"), "customerId", customerId).getString("storeId"));
            groups.put(new JSONObject().put("cartItemTradeType", "1").put("title", store.getString("storeName"))
                    .put("totalAmount", String.valueOf(total)).put("cartActivityItemList", activities));
        }
        if (cannotBuy.length() > 0) {
            groups.put(new JSONObject().put("cartItemTradeType", "4").put("title", "失效商品").put("totalAmount", "0")
                    .put("cartActivityItemList", new JSONArray().put(new JSONObject().put("cartItemList", cannotBuy))));
        }
        return new JSONObject().put("isCrossBorderBusiness", false).put("cartNum", count).put("shoppingCartList", groups);
    }

    private static List<JSONObject> cartRows(JSONObject state, String customerId) throws JSONException {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray cart = state.getJSONArray("cart");
        for (int i = 0; i < cart.length(); i++) {
            if (cart.getJSONObject(i).getString("customerId").equals(customerId)) {
                rows.add(cart.getJSONObject(i));
            }
        }
        return rows;
    }

    /**
     * A cart row as the cart shows it, with the reason when it can't be bought (delisted, sold out
     * or more than the stock).
     */
    private static JSONObject cartItem(JSONObject state, JSONObject row) throws JSONException {
        JSONObject goods = find(state.getJSONArray("goods"), "localItemId", row.getString("localItemId"));
        JSONObject sku = find(goods.getJSONArray("skus"), "skuId", row.getString("skuId"));
        int stock = sku.getInt("storeCount");
        JSONObject item = new JSONObject().put("itemCartId", row.getString("itemCartId")).put("title", goods.getString("title"))
                .put("skuName", sku.getString("propName") + ":" + sku.getString("name")).put("price", sku.getDouble("price"))
                .put("quantity", row.getInt("quantity")).put("isSelected", row.getString("isSelected"));
        if (goods.getInt("itemStatus") != 0) {
            item.put("reason", "商品已下架");
        } else if (stock == 0) {
            item.put("reason", "商品已售罄");
        } else if (row.getInt("quantity") > stock) {
            item.put("reason", "库存不足，仅剩" + stock + "件");
        }
        return item;
    }

    private static JSONObject cartRow(JSONObject state, String customerId, String itemCartId) throws JSONException, Failure {
        for (JSONObject row : cartRows(state, customerId)) {
            if (row.getString("itemCartId").equals(itemCartId)) {
                return row;
            }
        }
        throw new Failure("002", "购物车商品不存在");
    }

    /**
     * The selected items' stock: an order check token when all can be bought, else the items that
     * can't.
     */
    static JSONObject checkCartStock(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        JSONArray cannotBuy = new JSONArray();
        for (String id : params.get("ids").split(",")) {
            JSONObject item = cartItem(state, cartRow(state, customerId, id));
            if (item.has("reason")) {
                cannotBuy.put(item);
            }
        }
        if (cannotBuy.length() > 0) {
            return new JSONObject().put("cartItemList", cannotBuy);
        }
        String token = UUID.randomUUID().toString();
        if (!state.has("orderChecks")) {
            state.put("orderChecks", new JSONArray());
        }
        state.getJSONArray("orderChecks").put(new JSONObject().put("authToken", token).put("customerId", customerId).put("ids", params.get("ids")));
        return new JSONObject().put("authToken", token);
    }

    static JSONObject deleteCartItems(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        removeCartRows(state, customer(state, params).getString("customerId"), params.get("ids"));
        return new JSONObject();
    }

    /**
     * Takes the customer's cart rows of the ids ("a,b") out of the cart.
     */
    private static void removeCartRows(JSONObject state, String customerId, String ids) throws JSONException {
        List<String> removed = Arrays.asList(ids.split(","));
        JSONArray cart = state.getJSONArray("cart");
        for (int i = cart.length() - 1; i >= 0; i--) {
            if (cart.getJSONObject(i).getString("customerId").equals(customerId) && removed.contains(cart.getJSONObject(i).getString("itemCartId"))) {
                cart.remove(i);
            }
        }
    }

    static JSONObject changeCartGoodsNum(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject row = cartRow(state, customer(state, params).getString("customerId"), params.get("itemCartId"));
        int quantity = Integer.parseInt(params.get("quantity"));
        JSONObject goods = find(state.getJSONArray("goods"), "localItemId", row.getString("localItemId"));
        int stock = find(goods.getJSONArray("skus"), "skuId", row.getString("skuId")).getInt("storeCount");
        if (quantity < 1) {
            throw new Failure("003", "数量不能少于1件");
        }
        if (quantity > stock) {
            throw new Failure("004", "库存不足，最多可购买" + stock + "件");
        }
        row.put("quantity", quantity);
        return new JSONObject();
    }

    /**
     * A page of the customer's orders in a state (dataType: 0 all, else the order status), newest
     * first as the data file lists them.
     */
    static JSONObject getCustomerAllOrderList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        int dataType = Integer.parseInt(params.get("dataType"));
        JSONArray found = new JSONArray();
        JSONArray orders = state.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("customerId").equals(customerId) && (dataType == 0 || order.getInt("orderStatus") == dataType)) {
                found.put(orderAsSent(order));
            }
        }
        return new JSONObject().put("total", found.length()).put("orderList", page(found, params));
    }

    static JSONObject getCustomerStoreOrderList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        JSONArray found = new JSONArray();
        JSONArray orders = state.getJSONArray("storeOrders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).getString("customerId").equals(customerId)) {
                found.put(orders.getJSONObject(i));
            }
        }
        return new JSONObject().put("total", found.length()).put("storeOrderList", page(found, params));
    }

    /**
     * The rows of the page the call asks for (pageIndex from 1, pageSize).
     */
    private static JSONArray page(JSONArray rows, Map<String, String> params) throws JSONException {
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageIndex")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.length()); i++) {
            page.put(rows.get(i));
        }
        return page;
    }

    /**
     * An order as the app reads it: its number as taobaoTradeId and the server's time, for the
     * countdowns.
     */
    private static JSONObject orderAsSent(JSONObject order) throws JSONException {
        return new JSONObject(order.toString()).put("taobaoTradeId", order.getString("orderNo"))
                .put("serverTime", TIME.format(new Date()));
    }

    private static JSONObject order(JSONObject state, String customerId, String tid) throws JSONException, Failure {
        JSONObject order = find(state.getJSONArray("orders"), "tid", tid);
        if (order == null) {
            order = find(state.getJSONArray("orders"), "orderNo", tid);
        }
        if (order == null || customerId != null && !customerId.equals(order.getString("customerId"))) {
            throw new Failure("002", "订单不存在");
        }
        return order;
    }

    static JSONObject getOrderDetailByOrderId(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        return orderAsSent(order(state, customer(state, params).getString("customerId"), params.get("tid")));
    }

    static JSONObject getScanPurchaseCodeByOrderId(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = order(state, null, params.get("tid"));
        if (!order.optBoolean("scanPurchaseOrder")) {
            throw new Failure("003", "该订单没有核销码");
        }
        JSONObject code = new JSONObject();
        for (String key : new String[]{"scanPurchaseCode", "scanPurchaseQrCodeUrl", "scanPurchaseBarCodeUrl", "scanPurchaseSummary"}) {
            code.put(key, order.getString(key));
        }
        return code;
    }

    /**
     * A refund goes back to the pay account for an order paid from the account (a money record);
     * others need the customer's own refund account.
     */
    static JSONObject getNewCustomerRefundAccount(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        return new JSONObject().put("isEnableReturnBack", params.containsKey("moneyId") && !params.get("moneyId").isEmpty())
                .put("accountNo", customer.optString("refundAccountNo"));
    }

    static JSONObject getGuiderInfoByGuiderId(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        JSONObject guide = find(state.getJSONArray("guides"), "guiderId", params.get("guiderId"));
        if (guide == null) {
            throw new Failure("002", "导购不存在");
        }
        return new JSONObject().put("showName", guide.getString("guiderNick")).put("imAccount", "im_g" + guide.getString("guiderId"));
    }

    static JSONObject submitCancleOrder(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = order(state, customer(state, params).getString("customerId"), params.get("tid"));
        if (order.getInt("orderStatus") != 1) {
            throw new Failure("003", "订单当前不可取消");
        }
        order.put("orderStatus", 2).put("status", "已取消").put("cancleRemark", "买家取消订单");
        return new JSONObject();
    }

    static JSONObject submitOrderConfirmReceipt(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = order(state, customer(state, params).getString("customerId"), params.get("tid"));
        if (order.getInt("orderStatus") != 5) {
            throw new Failure("003", "订单当前不可确认收货");
        }
        order.put("orderStatus", 6).put("status", "交易成功");
        return new JSONObject();
    }

    private static final SimpleDateFormat TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    private static boolean expired(JSONObject order) throws JSONException {
        try {
            return order.has("endPayTime") && TIME.parse(order.getString("endPayTime")).before(new Date());
        } catch (java.text.ParseException e) {
            throw new JSONException(e.getMessage());
        }
    }

    static JSONObject getPayMethods(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        order(state, null, params.get("tid"));
        return state.getJSONObject("business").getJSONObject("payMethods");
    }

    /**
     * An unpaid order's payment and deadline, and the customer's balance that goes to it.
     */
    static JSONObject getWaitPayInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = order(state, null, params.get("tid"));
        double balance = find(state.getJSONArray("customers"), "customerId", order.getString("customerId")).getDouble("accountAmount");
        double payment = order.getDouble("payment");
        return new JSONObject().put("payment", payment).put("accountAmount", balance).put("extraAmount", Math.max(0, payment - balance))
                .put("cashOnDeliveryTips", state.getJSONObject("business").getString("cashOnDeliveryTips"))
                .put("endPayTime", order.optString("endPayTime")).put("serverTime", TIME.format(new Date()))
                .put("isReOpenGroup", 0).put("orderNo", order.getString("orderNo"));
    }

    static JSONObject checkOrderStatus(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = order(state, customer(state, params).getString("customerId"), params.get("tid"));
        if (order.getInt("orderStatus") == 1 && expired(order)) {
            throw new Failure("004", "订单已超过支付期限");
        }
        return new JSONObject().put("orderStatus", order.getInt("orderStatus"));
    }

    /**
     * A new verify code for the customer's balance pay, as a text message would bring it.
     */
    private static JSONObject sendVerifyCode(JSONObject state, String customerId) throws JSONException {
        if (!state.has("verifyCodes")) {
            state.put("verifyCodes", new JSONObject());
        }
        state.getJSONObject("verifyCodes").put(customerId, String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)));
        return new JSONObject();
    }

    static JSONObject sendPayVerifyCode(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        return sendVerifyCode(state, order(state, null, params.get("tid")).getString("customerId"));
    }

    static JSONObject sendServicePayVerifyCode(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        return sendVerifyCode(state, customer(state, params).getString("customerId"));
    }

    /**
     * A balance payment needs the customer's pay password (sealed with the customer's id) or the
     * verify code last sent, unless the business pays without.
     */
    private static void checkBalancePay(JSONObject state, JSONObject customer, Map<String, String> params) throws JSONException, Failure {
        if ("1".equals(state.getJSONObject("business").getJSONObject("payMethods").getString("openNoPwdPay"))) {
            return;
        }
        String password = params.get("payPassword");
        if (password != null && !password.isEmpty()) {
            String sealed = CipherUtil.encrypt(customer.getString("customerId"), HashUtil.hash(customer.getString("payPassword")), 0);
            if (!sealed.equals(password)) {
                throw new Failure("001", "支付密码错误");
            }
            return;
        }
        JSONObject codes = state.optJSONObject("verifyCodes");
        String code = codes == null ? null : codes.optString(customer.getString("customerId"), null);
        if (code == null || !code.equals(params.get("verifyCode"))) {
            throw new Failure("001", "验证码错误");
        }
        codes.remove(customer.getString("customerId"));
    }

    private static final String[] CHANNELS = {"", "wechat", "alipay", "", "", "wechat", "alipay", "lakala", "lakala", "onlinebank", "onlinebank"};

    /**
     * Pays what is to pay: all from the balance (payType 4), or what the balance leaves (all, for
     * a payment without it) through a third-party payment service, which reports to
     * thirdPartyPayNotify.
     */
    private static JSONObject pay(JSONObject state, JSONObject customer, String target, String targetId, double payment, int payType,
                                  Map<String, String> params, String baseUrl) throws JSONException, Failure {
        boolean withBalance = payType == 4 || payType == 5 || payType == 6 || payType == 8 || payType == 10 || payType == 20;
        if (withBalance) {
            checkBalancePay(state, customer, params);
        }
        double balance = customer.getDouble("accountAmount");
        if (payType == 4) {
            if (balance < payment) {
                throw new Failure("001", "余额不足");
            }
            customer.put("accountAmount", balance - payment);
            return new JSONObject();
        }
        if (!state.has("payments")) {
            state.put("payments", new JSONArray());
        }
        double balancePart = withBalance ? Math.min(balance, payment) : 0;
        String tradeNo = "P" + (100000 + state.getJSONArray("payments").length());
        String channel = payType >= 19 ? "unionpay" : CHANNELS[payType];
        String amount = String.format(Locale.ROOT, "%.2f", payment - balancePart);
        state.getJSONArray("payments").put(new JSONObject().put("tradeNo", tradeNo).put("customerId", customer.getString("customerId"))
                .put("target", target).put("targetId", targetId)
                .put("balancePart", balancePart).put("amount", amount).put("paid", false));
        return new JSONObject().put("channel", channel).put("tradeNo", tradeNo).put("amount", amount).put("notifyUrl", baseUrl + "thirdPartyPayNotify");
    }

    /**
     * Pays an order (tradeId: its number). Refusals: 005 expired or no longer unpaid, 0013 goods
     * short of stock (with what is left), 0014 its group is over, 0015 once to confirm changed
     * goods.
     */
    static JSONObject submitPay(JSONObject state, Map<String, String> params, String baseUrl) throws JSONException, Failure {
        JSONObject order = find(state.getJSONArray("orders"), "orderNo", params.get("tradeId"));
        if (order == null) {
            throw new Failure("002", "订单不存在");
        }
        if (order.getInt("orderStatus") != 1 || expired(order)) {
            throw new Failure("005", "订单已超过支付期限");
        }
        if (order.optBoolean("groupFinished")) {
            throw new Failure("0014", "该团已结束");
        }
        if (order.optBoolean("needPayConfirm")) {
            order.remove("needPayConfirm");
            throw new Failure("0015", "订单商品有变动，是否继续支付？");
        }
        JSONArray available = new JSONArray();
        boolean shortOfStock = false;
        JSONArray items = order.getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject goods = find(state.getJSONArray("goods"), "localItemId", item.getString("localItemId"));
            int stock = find(goods.getJSONArray("skus"), "skuId", item.getString("skuId")).getInt("storeCount");
            if (stock < item.getInt("num")) {
                shortOfStock = true;
            }
            if (stock > 0) {
                available.put(new JSONObject().put("localItemId", item.getString("localItemId")).put("title", item.getString("title"))
                        .put("skuId", item.getString("skuId")).put("num", Math.min(stock, item.getInt("num"))));
            }
        }
        if (shortOfStock) {
            // Keeping the goods that can be bought (submitAvailableItems) is for this order.
            find(state.getJSONArray("customers"), "customerId", order.getString("customerId")).put("shortOfStockOrder", order.getString("orderNo"));
            throw new Failure("0013", "部分商品库存不足", new JSONObject().put("availableItemList", available));
        }
        JSONObject customer = find(state.getJSONArray("customers"), "customerId", order.getString("customerId"));
        int payType = Integer.parseInt(params.get("payType"));
        if (payType == 21) {
            order.put("orderStatus", 3).put("status", "待发货").put("cashOnDelivery", true);
            return new JSONObject();
        }
        JSONObject result = pay(state, customer, "order", order.getString("orderNo"), order.getDouble("payment"), payType, params, baseUrl);
        if (payType == 4) {
            order.put("orderStatus", 3).put("status", "待发货");
        }
        return result;
    }

    /**
     * Keeps the order last refused for its stock (0013) to the goods that can be bought
     * ({"ItemIds": [{itemId, itemCount, skuId}]}), at the prices they were ordered for.
     */
    static JSONObject submitAvailableItems(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONArray kept = new JSONObject(params.get("itemIds")).getJSONArray("ItemIds");
        JSONObject order = find(state.getJSONArray("orders"), "orderNo", (String) customer.remove("shortOfStockOrder"));
        if (order != null && order.getInt("orderStatus") == 1) {
            JSONArray items = new JSONArray();
            double payment = 0;
            int count = 0;
            for (int j = 0; j < order.getJSONArray("itemList").length(); j++) {
                JSONObject item = order.getJSONArray("itemList").getJSONObject(j);
                for (int k = 0; k < kept.length(); k++) {
                    JSONObject keep = kept.getJSONObject(k);
                    if (keep.getString("itemId").equals(item.getString("localItemId")) && keep.getString("skuId").equals(item.getString("skuId"))) {
                        item.put("num", Integer.parseInt(keep.getString("itemCount")));
                        items.put(item);
                        payment += item.getDouble("productPrice") * item.getInt("num");
                        count += item.getInt("num");
                    }
                }
            }
            if (items.length() > 0) {
                order.put("itemList", items).put("payment", payment).put("productAmount", payment).put("totalItemNum", count);
            }
        }
        return new JSONObject();
    }

    private static JSONObject serviceOrder(JSONObject state, String orderId) throws JSONException, Failure {
        JSONObject order = find(state.getJSONArray("serviceOrders"), "orderId", orderId);
        if (order == null) {
            throw new Failure("005", "订单不存在");
        }
        return order;
    }

    static JSONObject getServiceOrderPayInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject order = serviceOrder(state, params.get("orderId"));
        if (order.getInt("status") != 1) {
            throw new Failure("005", "订单已支付");
        }
        if (expired(order)) {
            throw new Failure("004", "订单已超过支付期限");
        }
        JSONObject methods = state.getJSONObject("business").getJSONObject("payMethods");
        JSONArray supported = new JSONArray();
        if ("1".equals(methods.getString("enableWechatpay"))) {
            supported.put(new JSONObject().put("payMethod", 1));
        }
        if ("1".equals(methods.getString("enableAlipay"))) {
            supported.put(new JSONObject().put("payMethod", 2));
        }
        double balance = find(state.getJSONArray("customers"), "customerId", order.getString("customerId")).getDouble("accountAmount");
        double payment = order.getDouble("payment");
        return new JSONObject().put("payment", payment).put("accountAmount", balance).put("extraAmount", Math.max(0, payment - balance))
                .put("endPayTime", order.getString("endPayTime")).put("serverTime", TIME.format(new Date())).put("supportPayMethodList", supported)
                .put("isOpenAccountBalancePwdPay", "1".equals(methods.getString("openAccountBalancePwdPay")) ? 1 : 0)
                .put("enableAccountBalance", "1".equals(methods.getString("enableAccountBalance")) ? 1 : 0)
                .put("openNoPwdPay", "1".equals(methods.getString("openNoPwdPay")));
    }

    static JSONObject submitServicePay(JSONObject state, Map<String, String> params, String baseUrl) throws JSONException, Failure {
        JSONObject order = serviceOrder(state, params.get("orderId"));
        if (order.getInt("status") != 1 || expired(order)) {
            throw new Failure("005", "订单已超过支付期限");
        }
        JSONObject customer = find(state.getJSONArray("customers"), "customerId", order.getString("customerId"));
        int payType = Integer.parseInt(params.get("payType"));
        JSONObject result = pay(state, customer, "serviceOrder", order.getString("orderId"), order.getDouble("payment"), payType, params, baseUrl);
        if (payType == 4) {
            order.put("status", 2);
        }
        return result;
    }

    /**
     * 1 while unpaid, 3 once paid.
     */
    static JSONObject checkServicePayResult(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        return new JSONObject().put("payStatus", serviceOrder(state, params.get("orderId")).getInt("status") == 1 ? 1 : 3);
    }

    /**
     * The payment service's report of a paid payment: the balance part is taken and the order is
     * paid.
     */
    static JSONObject thirdPartyPayNotify(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject payment = state.has("payments") ? find(state.getJSONArray("payments"), "tradeNo", params.get("tradeNo")) : null;
        if (payment == null || payment.getBoolean("paid") || !payment.getString("amount").equals(params.get("amount"))) {
            throw new Failure("002", "支付记录不存在");
        }
        payment.put("paid", true);
        JSONObject customer = find(state.getJSONArray("customers"), "customerId", payment.getString("customerId"));
        customer.put("accountAmount", customer.getDouble("accountAmount") - payment.getDouble("balancePart"));
        if ("order".equals(payment.getString("target"))) {
            find(state.getJSONArray("orders"), "orderNo", payment.getString("targetId")).put("orderStatus", 3).put("status", "待发货");
        } else {
            serviceOrder(state, payment.getString("targetId")).put("status", 2);
        }
        return new JSONObject();
    }

    static JSONObject getCartCount(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        int count = 0;
        for (JSONObject row : cartRows(state, customer(state, params).getString("customerId"))) {
            count += row.getInt("quantity");
        }
        return new JSONObject().put("num", count);
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static JSONObject goods(JSONObject state, String itemId) throws JSONException, Failure {
        JSONObject goods = find(state.getJSONArray("goods"), "localItemId", itemId);
        if (goods == null) {
            throw new Failure("003", "商品不存在");
        }
        return goods;
    }

    /**
     * The open groups of a group activity.
     */
    private static List<JSONObject> openGroups(JSONObject state, String groupActivityId) throws JSONException {
        List<JSONObject> open = new ArrayList<>();
        JSONArray groups = state.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.getJSONObject(i);
            if (group.getString("groupActivityId").equals(groupActivityId) && group.getInt("status") == 0) {
                open.add(group);
            }
        }
        return open;
    }

    /**
     * An item as its detail shows it to the customer: prices, stock, the business, the ways of
     * delivery, whether the customer collected it, and of a group item the groups to join (or the
     * customer's own; groupStauts 3 once the activity is over). A delisted item is refused (002)
     * with its detail.
     */
    static JSONObject getProductDetail(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        JSONObject goods = goods(state, params.get("itemId"));
        JSONObject business = state.getJSONObject("business");
        JSONObject detail = new JSONObject(goods.toString());
        detail.remove("skus");
        detail.put("price", money(goods.getDouble("price"))).put("memberPrice", money(goods.getDouble("memberPrice")))
                .put("marketPrice", money(goods.getDouble("marketPrice"))).put("levelName", "会员价")
                .put("businessId", business.getInt("businessId")).put("businessName", business.getString("businessName"))
                .put("businessMobile", business.getString("businessMobile"))
                .put("storeName", find(state.getJSONArray("stores"), "storeId", goods.getString("storeId")).getString("storeName"))
                .put("deliveryTypeList", business.getJSONArray("deliveryTypeList")).put("serverTime", TIME.format(new Date()))
                .put("hasLike", favorite(state, customerId, goods.getString("localItemId")) >= 0 ? 1 : 0);
        if (goods.has("groupActivityId")) {
            detail.put("groupPrice", money(goods.getDouble("groupPrice"))).put("groupNum", goods.getString("groupNum"));
            JSONArray groupList = new JSONArray();
            for (JSONObject group : openGroups(state, goods.getString("groupActivityId"))) {
                if (group.getJSONArray("members").toString().contains("\"" + customerId + "\"")) {
                    detail.put("groupStauts", 1).put("groupDetailId", group.getString("groupHeadDetailId"))
                            .put("surplusNum", goods.getInt("groupNum") - group.getJSONArray("members").length());
                } else {
                    groupList.put(group);
                }
            }
            detail.put("groupList", groupList);
            if (TIME.format(new Date()).compareTo(goods.getString("groupEndTime")) > 0) {
                detail.put("groupStauts", 3);
            }
        }
        if (goods.getInt("itemStatus") != 0) {
            throw new Failure("002", "商品已下架", detail);
        }
        return detail;
    }

    static JSONObject getItemLiveInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        JSONObject goods = goods(state, params.get("itemId"));
        return new JSONObject().put("liveList", goods.has("lives") ? goods.getJSONArray("lives") : new JSONArray());
    }

    /**
     * The customer's unused coupons: those the item's price reaches, and those it doesn't.
     */
    static JSONObject getItemCouponList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        double price = goods(state, params.get("itemId")).getDouble("memberPrice");
        JSONArray available = new JSONArray();
        JSONArray unavailable = new JSONArray();
        JSONArray coupons = state.getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject coupon = coupons.getJSONObject(i);
            if (coupon.getInt("state") == 0) {
                (coupon.getDouble("limitAmount") <= price ? available : unavailable).put(coupon);
            }
        }
        return new JSONObject().put("availableCouponList", available).put("inAvailableCouponList", unavailable);
    }

    static JSONObject getItemEvaluationInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        JSONArray evaluations = goods(state, params.get("itemId")).optJSONArray("evaluations");
        JSONObject result = new JSONObject().put("evaluationNum", evaluations == null ? 0 : evaluations.length());
        return evaluations == null ? result : result.put("content", evaluations.getString(evaluations.length() - 1));
    }

    static JSONObject getPackageItemInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject goods = goods(state, params.get("itemId"));
        return new JSONObject().put("packageNum", goods.has("packageTitle") ? 1 : 0).put("packageTitle", goods.optString("packageTitle"));
    }

    private static int favorite(JSONObject state, String customerId, String itemId) throws JSONException {
        JSONArray favorites = state.getJSONArray("favorites");
        for (int i = 0; i < favorites.length(); i++) {
            JSONObject favorite = favorites.getJSONObject(i);
            if (favorite.getString("customerId").equals(customerId) && favorite.getString("itemId").equals(itemId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the item (collect 1) or no longer (0).
     */
    static JSONObject collectProduct(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        collect(state, customerId, goods(state, params.get("itemId")).getString("localItemId"), params.get("collect"));
        return new JSONObject();
    }

    /**
     * The customer's favorites hold the item (collect "1") or no longer ("0").
     */
    private static void collect(JSONObject state, String customerId, String itemId, String collect) throws JSONException {
        int index = favorite(state, customerId, itemId);
        if ("1".equals(collect) && index < 0) {
            state.getJSONArray("favorites").put(new JSONObject().put("customerId", customerId).put("itemId", itemId));
        } else if ("0".equals(collect) && index >= 0) {
            state.getJSONArray("favorites").remove(index);
        }
    }

    /**
     * An item's SKUs: its properties with their values' stock, and each SKU ("propId:valueId").
     */
    static JSONObject getSkuInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject goods = goods(state, params.get("ItemId"));
        Map<String, JSONObject> props = new LinkedHashMap<>();
        JSONArray skuList = new JSONArray();
        JSONArray skus = goods.getJSONArray("skus");
        for (int i = 0; i < skus.length(); i++) {
            JSONObject sku = skus.getJSONObject(i);
            if (!props.containsKey(sku.getString("propId"))) {
                props.put(sku.getString("propId"), new JSONObject().put("propId", sku.getString("propId")).put("propName", sku.getString("propName"))
                        .put("values", new JSONArray()));
            }
            props.get(sku.getString("propId")).getJSONArray("values").put(new JSONObject().put("valueId", sku.getString("valueId"))
                    .put("name", sku.getString("name")).put("storeCount", sku.getInt("storeCount")).put("isGroupActivity", sku.optString("isGroupActivity", "0")));
            skuList.put(new JSONObject().put("skuId", sku.getString("skuId")).put("propertyIds", sku.getString("propId") + ":" + sku.getString("valueId"))
                    .put("price", money(sku.getDouble("price"))).put("storeCount", sku.getInt("storeCount")));
        }
        return new JSONObject().put("localItemId", goods.getString("localItemId")).put("regionCode", params.get("RegionCode"))
                .put("skuProps", new JSONArray(props.values())).put("skuList", skuList);
    }

    /**
     * The SKU and count that add to cart and buy now name, refused when they can't be bought:
     * 004 delisted, 001 no SKU chosen or more than its stock.
     */
    private static JSONObject chosenSku(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject goods = goods(state, params.get("ItemId"));
        if (goods.getInt("itemStatus") != 0) {
            throw new Failure("004", "商品已下架");
        }
        JSONObject sku = find(goods.getJSONArray("skus"), "skuId", String.valueOf(params.get("SkuId")));
        if (sku == null) {
            throw new Failure("001", "请选择商品规格");
        }
        if (Integer.parseInt(params.get("ItemCount")) > sku.getInt("storeCount")) {
            throw new Failure("001", "库存不足，仅剩" + sku.getInt("storeCount") + "件");
        }
        return sku;
    }

    /**
     * Puts the SKU in the customer's cart (or more of it) and answers the cart's count.
     */
    static JSONObject addCart(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        params.put("customerId", params.get("CustomerId"));
        String customerId = customer(state, params).getString("customerId");
        JSONObject sku = chosenSku(state, params);
        int count = Integer.parseInt(params.get("ItemCount"));
        JSONObject row = null;
        int last = 0;
        for (JSONObject candidate : cartRows(state, customerId)) {
            row = candidate.getString("skuId").equals(sku.getString("skuId")) ? candidate : row;
        }
        JSONArray cart = state.getJSONArray("cart");
        for (int i = 0; i < cart.length(); i++) {
            last = Math.max(last, cart.getJSONObject(i).getInt("itemCartId"));
        }
        if (row == null) {
            cart.put(new JSONObject().put("itemCartId", String.valueOf(last + 1)).put("customerId", customerId).put("localItemId", params.get("ItemId"))
                    .put("skuId", sku.getString("skuId")).put("quantity", count).put("isSelected", "1"));
        } else if (row.getInt("quantity") + count > sku.getInt("storeCount")) {
            throw new Failure("001", "库存不足，购物车中已有" + row.getInt("quantity") + "件");
        } else {
            row.put("quantity", row.getInt("quantity") + count);
        }
        return new JSONObject().put("cartNum", getCartCount(state, params).getInt("num"));
    }

    /**
     * An order check of the SKU and count. Opening a group (IsVerifyExistGroupOrder 1) is refused
     * while the customer has an order of the activity to pay (005) or is in one of its groups
     * (007), and when the activity is over (006).
     */
    static JSONObject buyNow(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        params.put("customerId", params.get("CustomerId"));
        String customerId = customer(state, params).getString("customerId");
        JSONObject sku = chosenSku(state, params);
        String activityId = params.get("GroupActivityId");
        if ("1".equals(params.get("IsVerifyExistGroupOrder"))) {
            JSONObject goods = goods(state, params.get("ItemId"));
            if (TIME.format(new Date()).compareTo(goods.getString("groupEndTime")) > 0) {
                throw new Failure("006", "活动已结束");
            }
            if (unpaidGroupOrder(state, customerId, activityId) != null) {
                throw new Failure("005", "您有该活动未支付的拼团订单，请先支付");
            }
            for (JSONObject group : openGroups(state, activityId)) {
                if (group.getJSONArray("members").toString().contains("\"" + customerId + "\"")) {
                    throw new Failure("007", "您已参加该活动的拼团，请等待成团");
                }
            }
        }
        String token = UUID.randomUUID().toString();
        if (!state.has("orderChecks")) {
            state.put("orderChecks", new JSONArray());
        }
        state.getJSONArray("orderChecks").put(new JSONObject().put("authToken", token).put("customerId", customerId)
                .put("skuId", sku.getString("skuId")).put("itemCount", params.get("ItemCount")).putOpt("groupActivityId", activityId));
        return new JSONObject().put("orderParams", "authToken=" + token);
    }

    private static JSONObject unpaidGroupOrder(JSONObject state, String customerId, String groupActivityId) throws JSONException {
        JSONArray orders = state.getJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("customerId").equals(customerId) && order.getInt("orderStatus") == 1
                    && order.optString("groupActivityId").equals(groupActivityId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Whether the customer can join the group (code 0), or why not: 6 an order of the activity to
     * pay (orderId, orderNo), 9 waiting in another of its groups, 10 the group is over, 11 the
     * activity is over, 12 in the group already.
     */
    static JSONObject joinGroup(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        params.put("customerId", params.get("CustomerId"));
        String customerId = customer(state, params).getString("customerId");
        JSONObject goods = goods(state, params.get("ItemId"));
        String activityId = params.get("GroupActivityId");
        JSONObject group = find(state.getJSONArray("groups"), "groupHeadDetailId", params.get("GroupHeadDetailId"));
        JSONObject unpaid = unpaidGroupOrder(state, customerId, activityId);
        int code = 0;
        if (TIME.format(new Date()).compareTo(goods.getString("groupEndTime")) > 0) {
            code = 11;
        } else if (group == null || group.getInt("status") != 0) {
            code = 10;
        } else if (group.getJSONArray("members").toString().contains("\"" + customerId + "\"")) {
            code = 12;
        } else if (unpaid != null) {
            return new JSONObject().put("code", 6).put("orderId", unpaid.getString("tid")).put("orderNo", unpaid.getString("orderNo"));
        } else {
            for (JSONObject other : openGroups(state, activityId)) {
                code = other.getJSONArray("members").toString().contains("\"" + customerId + "\"") ? 9 : code;
            }
        }
        return new JSONObject().put("code", code);
    }

    /**
     * The category tree around a level (levelType 1, 2 or 3 of levelId): its first level, with
     * the second levels of a first level, or only the one of a second or third level that goes
     * down to a third level; without a level, all first levels.
     */
    static JSONObject getGoodsClass(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        String type = params.get("levelType");
        String id = params.get("levelId");
        JSONArray categories = state.getJSONArray("categories");
        JSONArray firsts = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject first = categories.getJSONObject(i);
            JSONArray seconds = first.getJSONArray("secondLevelList");
            for (int j = 0; j < seconds.length(); j++) {
                JSONObject second = seconds.getJSONObject(j);
                boolean chosen = "2".equals(type) && second.getString("secondLevelId").equals(id)
                        || "3".equals(type) && find(second.getJSONArray("thirdLevelList"), "thirdLevelId", id) != null;
                if (chosen && ("3".equals(type) || first.getInt("isThirdLevel") == 1)) {
                    firsts.put(new JSONObject(first.toString()).put("secondLevelList", new JSONArray().put(second)));
                } else if (chosen) {
                    firsts.put(first);
                }
            }
            if (type == null || "0".equals(type) || "1".equals(type) && first.getString("firstLevelId").equals(id)) {
                firsts.put(first);
            }
        }
        return new JSONObject().put("firstLevelList", firsts);
    }

    /**
     * The third-level categories under a level ("0" ids: any).
     */
    private static List<String> thirdLevels(JSONObject state, String firstId, String secondId, String thirdId) throws JSONException {
        List<String> thirds = new ArrayList<>();
        JSONArray categories = state.getJSONArray("categories");
        for (int i = 0; i < categories.length(); i++) {
            JSONObject first = categories.getJSONObject(i);
            JSONArray seconds = first.getJSONArray("secondLevelList");
            for (int j = 0; j < seconds.length(); j++) {
                JSONObject second = seconds.getJSONObject(j);
                JSONArray thirdList = second.getJSONArray("thirdLevelList");
                for (int k = 0; k < thirdList.length(); k++) {
                    String third = thirdList.getJSONObject(k).getString("thirdLevelId");
                    if (("0".equals(firstId) || first.getString("firstLevelId").equals(firstId))
                            && ("0".equals(secondId) || second.getString("secondLevelId").equals(secondId))
                            && ("0".equals(thirdId) || third.equals(thirdId))) {
                        thirds.add(third);
                    }
                }
            }
        }
        return thirds;
    }

    private static List<String> thirdLevels(JSONObject state, String levelType, String levelId) throws JSONException {
        return thirdLevels(state, "1".equals(levelType) ? levelId : "0", "2".equals(levelType) ? levelId : "0", "3".equals(levelType) ? levelId : "0");
    }

    /**
     * The brands of the goods under a level.
     */
    static JSONObject getGoodsBrands(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        List<String> thirds = thirdLevels(state, params.get("levelType"), params.get("levelId"));
        JSONArray brands = new JSONArray();
        JSONArray goods = state.getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (item.has("brandId") && thirds.contains(item.getString("categoryId")) && find(brands, "brandId", item.getString("brandId")) == null) {
                brands.put(new JSONObject().put("brandId", item.getString("brandId")).put("brandName", item.getString("brandName")));
            }
        }
        return new JSONObject().put("brandList", brands);
    }

    /**
     * A page of the goods of a category (categoryInfo), of the brands chosen (filterInfo
     * {"BrandIds"}), sorted: 0 as listed, 1 by price (pageFlag 0 high to low, 1 low to high), 2 by
     * sales, 3 newest first.
     */
    static JSONObject getGoodsList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        JSONObject category = new JSONObject(params.get("categoryInfo")).getJSONArray("CategoryInfo").getJSONObject(0);
        List<String> thirds = thirdLevels(state, category.getString("FirstCategoryId"), category.getString("SecondCategoryId"),
                category.getString("ThirdCategoryId"));
        String brands = params.containsKey("filterInfo") ? new JSONObject(params.get("filterInfo")).getJSONArray("BrandIds").toString() : null;
        List<JSONObject> rows = new ArrayList<>();
        JSONArray goods = state.getJSONArray("goods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (thirds.contains(item.getString("categoryId")) && (brands == null || brands.contains("\"" + item.optString("brandId") + "\""))) {
                rows.add(new JSONObject().put("localItemId", item.getString("localItemId")).put("storeId", item.getInt("storeId"))
                        .put("title", item.getString("title")).put("picUrl", item.getString("picUrl")).put("price", item.getDouble("price"))
                        .put("memberPrice", item.getDouble("memberPrice")).put("memberPriceLabel", item.optString("memberPriceLabel"))
                        .put("itemStatus", item.getInt("itemStatus")).put("isPreSale", item.getInt("isPreSale"))
                        .put("itemTradeType", item.getInt("itemTradeType")).put("saleNum", item.getInt("saleNum")));
            }
        }
        final int sortType = Integer.parseInt(params.get("sortType"));
        final boolean ascending = "1".equals(params.get("pageFlag"));
        java.util.Collections.sort(rows, (a, b) -> {
            try {
                return sortType == 1 ? (ascending ? 1 : -1) * Double.compare(a.getDouble("memberPrice"), b.getDouble("memberPrice"))
                        : sortType == 2 ? Integer.compare(b.getInt("saleNum"), a.getInt("saleNum"))
                        : sortType == 3 ? b.getString("localItemId").compareTo(a.getString("localItemId")) : 0;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        int pageSize = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageIndex")) - 1) * pageSize;
        return new JSONObject().put("total", rows.size()).put("pageSize", pageSize)
                .put("isShowShoppingCart", state.getJSONObject("business").getInt("isShowShoppingCart"))
                .put("itemList", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()))));
    }

    /**
     * The services of the customer's store.
     */
    private static List<JSONObject> storeServices(JSONObject state, JSONObject customer) throws JSONException {
        List<JSONObject> services = new ArrayList<>();
        JSONArray all = state.getJSONArray("services");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("storeId").equals(customer.getString("storeId"))) {
                services.add(all.getJSONObject(i));
            }
        }
        return services;
    }

    static JSONObject getStoreServiceCategories(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        params.put("customerId", params.get("CustomerId"));
        JSONArray categories = new JSONArray();
        for (JSONObject service : storeServices(state, customer(state, params))) {
            if (find(categories, "firstLevelId", service.getString("categoryId")) == null) {
                categories.put(new JSONObject().put("firstLevelId", service.getString("categoryId")).put("firstLevelName", service.getString("categoryName")));
            }
        }
        return new JSONObject().put("firstLevelList", categories);
    }

    /**
     * A page of the store's services of a category ("" all), with the banners; a store without
     * services is refused with nothing.
     */
    static JSONObject getStoreServiceList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        params.put("customerId", params.get("CustomerId"));
        List<JSONObject> services = storeServices(state, customer(state, params));
        if (services.isEmpty()) {
            throw new Failure("002", "该门店下暂无服务");
        }
        JSONArray rows = new JSONArray();
        for (JSONObject service : services) {
            if (params.get("CategoryId").isEmpty() || service.getString("categoryId").equals(params.get("CategoryId"))) {
                rows.put(new JSONObject().put("serviceId", service.getString("serviceId")).put("picUrl", service.getString("picUrl"))
                        .put("title", service.getString("title")).put("memberPrice", service.getString("memberPrice")).put("summary", service.getString("summary")));
            }
        }
        Map<String, String> paging = new HashMap<>();
        paging.put("pageIndex", params.get("PageIndex"));
        paging.put("pageSize", params.get("PageSize"));
        return new JSONObject().put("title", "服务专区").put("total", String.valueOf(rows.length())).put("picUrlList", state.getJSONArray("serviceBanners"))
                .put("serviceList", page(rows, paging));
    }

    private static JSONObject service(JSONObject state, String serviceId) throws JSONException, Failure {
        JSONObject service = find(state.getJSONArray("services"), "serviceId", serviceId);
        if (service == null) {
            throw new Failure("002", "服务不存在");
        }
        return service;
    }

    /**
     * A service of the customer's store as its detail shows it, with the distance (m) from the
     * customer's location ("0" without one); a service of another store is refused (005).
     */
    static JSONObject getServiceDetailInfo(JSONObject state, Map<String, String> params, String baseUrl) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONObject service = service(state, params.get("serviceId"));
        if (!service.getString("storeId").equals(customer.getString("storeId"))) {
            throw new Failure("005", "当前门店不提供该服务，请切换到服务所在门店");
        }
        JSONObject store = find(state.getJSONArray("stores"), "storeId", service.getString("storeId"));
        double lat = Double.parseDouble(params.get("latitude"));
        double lng = Double.parseDouble(params.get("longitude"));
        String distance = lat == 0 && lng == 0 ? "0"
                : String.valueOf(Math.round(1000 * kilometres(lat, lng, store.getDouble("latitude"), store.getDouble("longitude"))));
        return new JSONObject().put("title", service.getString("title")).put("summary", service.getString("summary"))
                .put("memberPrice", service.getString("memberPrice")).put("saleNum", service.getString("saleNum"))
                .put("storeName", store.getString("storeName")).put("address", store.getString("address")).put("telephone", store.getString("storePhone"))
                .put("mobilePhone", "").put("distance", distance).put("lat", store.getDouble("latitude")).put("lng", store.getDouble("longitude"))
                .put("hasLike", favorite(state, customer.getString("customerId"), service.getString("serviceId")) >= 0 ? "1" : "0")
                .put("status", service.getString("status")).put("buttonTitle", "1".equals(service.getString("status")) ? "立即预约" : "暂停预约")
                .put("buttonBackgroundColor", "1".equals(service.getString("status")) ? "#E53935" : "#BBBBBB")
                .put("picUrlList", service.getJSONArray("picUrlList")).put("serviceLabelList", service.optJSONArray("serviceLabelList") == null
                        ? new JSONArray() : service.getJSONArray("serviceLabelList"))
                .put("serviceDetailTips", service.getString("serviceDetailTips")).put("serviceDetailUrl", baseUrl + "serviceDetail?serviceId=" + service.getString("serviceId"));
    }

    static JSONObject collectService(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        collect(state, customerId, service(state, params.get("serviceId")).getString("serviceId"), params.get("collect"));
        return new JSONObject();
    }

    static JSONObject getServiceSkuInfo(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject service = service(state, params.get("serviceId"));
        return new JSONObject().put("skuId", service.getString("skuId")).put("title", service.getString("title"))
                .put("picUrl", service.getString("picUrl")).put("memberPrice", service.getString("memberPrice"));
    }

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The next seven days, from tomorrow.
     */
    static JSONObject getReservationDates(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        service(state, params.get("serviceId"));
        java.util.Calendar day = java.util.Calendar.getInstance(Locale.CHINA);
        JSONArray dates = new JSONArray();
        for (int i = 0; i < 7; i++) {
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
            dates.put(new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()))
                    .put("dateTips", WEEKDAYS[day.get(java.util.Calendar.DAY_OF_WEEK) - 1]));
        }
        return new JSONObject().put("dateList", dates);
    }

    /**
     * The staff of a service at a time of a day: 2 when off (status 2) or booked then.
     */
    private static JSONArray persons(JSONObject state, JSONObject service, String date, String time) throws JSONException {
        JSONArray persons = new JSONArray();
        JSONArray staff = service.getJSONArray("servicePersonList");
        JSONArray orders = state.getJSONArray("serviceOrders");
        for (int i = 0; i < staff.length(); i++) {
            JSONObject person = new JSONObject(staff.getJSONObject(i).toString());
            for (int j = 0; j < orders.length(); j++) {
                JSONObject order = orders.getJSONObject(j);
                if (date.equals(order.optString("date")) && time.equals(order.optString("time"))
                        && order.optString("personNos").contains("\"" + person.getString("personNo") + "\"")) {
                    person.put("status", 2);
                }
            }
            persons.put(person);
        }
        return persons;
    }

    private static int free(JSONArray persons) throws JSONException {
        int free = 0;
        for (int i = 0; i < persons.length(); i++) {
            free += persons.getJSONObject(i).getInt("status") == 1 ? 1 : 0;
        }
        return free;
    }

    /**
     * A day's times, full (2) when no staff is free then.
     */
    static JSONObject getReservationTimes(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject service = service(state, params.get("serviceId"));
        JSONArray slots = service.getJSONArray("timeSlots");
        JSONArray times = new JSONArray();
        for (int i = 0; i < slots.length(); i++) {
            int free = free(persons(state, service, params.get("date"), slots.getString(i)));
            times.put(new JSONObject().put("time", slots.getString(i)).put("status", free > 0 ? 1 : 2));
        }
        return new JSONObject().put("timeList", times);
    }

    static JSONObject getServicePersonList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject service = service(state, params.get("serviceId"));
        return new JSONObject().put("servicePersonList", persons(state, service, params.get("date"), params.get("time")));
    }

    /**
     * Whether the staff chosen (personNos, a JSON array) are free at the time: 007 one is booked,
     * 008 fewer are free than the count.
     */
    private static JSONArray chosenPersons(JSONObject state, JSONObject service, Map<String, String> params) throws JSONException, Failure {
        JSONArray persons = persons(state, service, params.get("date"), params.get("time"));
        int count = Integer.parseInt(params.get("itemNum"));
        if (free(persons) < count) {
            throw new Failure("008", "该时段可预约的服务人员不足，请选择其他时段");
        }
        JSONArray chosen = new JSONArray(params.get("personNos"));
        JSONArray result = new JSONArray();
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject person = find(persons, "personNo", chosen.getString(i));
            if (person == null || person.getInt("status") != 1) {
                throw new Failure("007", "您选择的服务人员已被预约，请重新选择");
            }
            result.put(person);
        }
        return result;
    }

    /**
     * A booking checked: the store, the service, the staff and the amounts (a service with a
     * deposit pays it first, payMode 1; without one, all is paid at the store, payMode 0).
     */
    static JSONObject submitServiceOrderCheck(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONObject service = service(state, params.get("serviceId"));
        JSONArray persons = chosenPersons(state, service, params);
        JSONObject store = find(state.getJSONArray("stores"), "storeId", service.getString("storeId"));
        int count = Integer.parseInt(params.get("itemNum"));
        double amount = Double.parseDouble(service.getString("memberPrice")) * count;
        double deposit = service.optDouble("deposit", 0) * count;
        return new JSONObject().put("mobile", customer.getString("mobile")).put("storeName", store.getString("storeName"))
                .put("address", store.getString("address")).put("picUrl", service.getString("picUrl")).put("skuInfo", service.getString("title"))
                .put("summary", service.getString("summary")).put("itemNum", String.valueOf(count))
                .put("earnestOrderAmount", money(deposit)).put("balanceOrderAmount", money(deposit == 0 ? 0 : amount - deposit))
                .put("serviceOrderAmount", money(amount)).put("orderAmount", money(amount))
                .put("returnEarnestMoneyTips", deposit == 0 ? "" : "订金在服务前可退").put("date", params.get("date") + " " + params.get("time"))
                .put("dateTips", "预约时间").put("payMode", deposit == 0 ? "0" : "1").put("servicePersonList", persons);
    }

    /**
     * Books the service: refused while the customer has an order of it to pay (009), for a store
     * that isn't the customer's (006), and when the staff are no longer free (007, 008). The order
     * waits for its deposit (status 1) or for the service (3).
     */
    static JSONObject submitServiceOrder(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONObject service = service(state, params.get("serviceId"));
        JSONArray orders = state.getJSONArray("serviceOrders");
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            if (order.getString("customerId").equals(customer.getString("customerId")) && order.getString("serviceId").equals(service.getString("serviceId"))
                    && order.getInt("status") == 1) {
                throw new Failure("009", "您有该服务未支付的订单，请先支付或取消");
            }
        }
        if (!service.getString("storeId").equals(params.get("storeId"))) {
            throw new Failure("006", "当前门店不提供该服务，请回首页切换门店");
        }
        chosenPersons(state, service, params);
        int last = 0;
        for (int i = 0; i < orders.length(); i++) {
            last = Math.max(last, orders.getJSONObject(i).getInt("orderId"));
        }
        int count = Integer.parseInt(params.get("itemNum"));
        double deposit = service.optDouble("deposit", 0) * count;
        String orderId = String.valueOf(last + 1);
        orders.put(new JSONObject().put("orderId", orderId).put("customerId", customer.getString("customerId")).put("serviceId", service.getString("serviceId"))
                .put("title", service.getString("title")).put("payment", deposit == 0 ? Double.parseDouble(service.getString("memberPrice")) * count : deposit)
                .put("status", deposit == 0 ? 3 : 1).put("endPayTime", "2099-12-31 23:59:59").put("date", params.get("date")).put("time", params.get("time"))
                .put("personNos", params.get("personNos")).put("mobile", params.get("mobile")).put("memo", params.get("memo")).put("name", params.get("name")));
        return new JSONObject().put("orderId", orderId);
    }

    /**
     * The member centre's figures: the customer's own (level, points, balance...), the orders in
     * each state and the unused coupons of each type counted from the state, the guide, store and
     * business, and the member code's pictures.
     */
    static JSONObject getCustomerMineInfo(JSONObject state, Map<String, String> params, String baseUrl) throws JSONException, Failure {
        JSONObject customer = customer(state, params);
        JSONObject info = new JSONObject(customer.toString());
        info.remove("password");
        info.remove("payPassword");
        int[] orders = new int[7];
        JSONArray all = state.getJSONArray("orders");
        for (int i = 0; i < all.length(); i++) {
            JSONObject order = all.getJSONObject(i);
            if (order.getString("customerId").equals(customer.getString("customerId")) && order.getInt("orderStatus") < orders.length) {
                orders[order.getInt("orderStatus")]++;
            }
        }
        int[] coupons = new int[6];
        JSONArray couponList = state.getJSONArray("coupons");
        for (int i = 0; i < couponList.length(); i++) {
            if (couponList.getJSONObject(i).getInt("state") == 0) {
                coupons[couponList.getJSONObject(i).getInt("couponType")]++;
            }
        }
        JSONObject guide = find(state.getJSONArray("guides"), "guiderId", customer.optString("guiderId"));
        JSONObject business = state.getJSONObject("business");
        return info.put("waitBuyerPayNum", orders[1]).put("waitSellerSendGoodsNum", orders[3]).put("waitBuyerConfirmGoodsNum", orders[5])
                .put("cashCouponNum", coupons[1]).put("disCountCouponNum", coupons[3]).put("giftCouponNum", coupons[4]).put("welfareCouponNum", coupons[5])
                .put("couponNum", String.valueOf(coupons[1] + coupons[3] + coupons[4] + coupons[5]))
                .put("nickName", customer.optString("nickName")).put("guiderId", guide == null ? 0 : guide.getInt("guiderId"))
                .put("guiderNick", guide == null ? "" : guide.getString("guiderNick")).put("storeId", customer.getInt("storeId"))
                .put("businessId", business.getString("businessId")).put("businessName", business.getString("businessName"))
                .put("businessLogo", business.getString("businessLogo"))
                .put("qrCodeUrl", baseUrl + "memberCode/qr?customerId=" + customer.getString("customerId"))
                .put("barCodeUrl", baseUrl + "memberCode/bar?customerId=" + customer.getString("customerId"));
    }

    /**
     * The gifts of a member level ("levelGifts" of the data); a level without any is refused with
     * nothing.
     */
    static JSONObject requestMemberLevelUp(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        customer(state, params);
        JSONArray gifts = state.getJSONObject("levelGifts").optJSONArray(params.get("level"));
        if (gifts == null) {
            throw new Failure("002", "该等级暂无礼包");
        }
        return new JSONObject().put("packageList", gifts);
    }

    /**
     * The home page of the customer's own guide account ("guideId"): its record of "shopkeepers",
     * with how far each condition of the next level is done (percent of its target) and each kind
     * of conditions as the least done of them. A customer who is no guide is refused.
     */
    static JSONObject getShopkeeperHome(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject shopkeeper = find(state.getJSONArray("shopkeepers"), "guideId", customer(state, params).optString("guideId"));
        if (shopkeeper == null) {
            throw new Failure("003", "您还不是导购");
        }
        JSONObject home = new JSONObject(shopkeeper.toString());
        JSONArray upgrades = home.getJSONArray("upgradeList");
        for (int i = 0; i < upgrades.length(); i++) {
            JSONArray conditions = upgrades.getJSONObject(i).getJSONArray("nextUpgradeList");
            int least = 100;
            for (int j = 0; j < conditions.length(); j++) {
                JSONObject condition = conditions.getJSONObject(j);
                int percent = (int) Math.min(100, condition.getDouble("completionValue") * 100 / condition.getDouble("targetValue"));
                condition.put("percent", String.valueOf(percent));
                least = Math.min(least, percent);
            }
            upgrades.getJSONObject(i).put("percent", String.valueOf(least)).put("percentLabel", least + "%");
        }
        return home;
    }

    /**
     * A page of the replies to the customer's comments, newest first as the data keeps them.
     */
    static JSONObject getCommentReplyList(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        String customerId = customer(state, params).getString("customerId");
        JSONArray all = state.getJSONArray("commentReplies");
        JSONArray replies = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("customerId").equals(customerId)) {
                replies.put(all.getJSONObject(i));
            }
        }
        return new JSONObject().put("total", replies.length()).put("replyList", page(replies, params));
    }

    /**
     * The signed-in customer the call names.
     */
    private static JSONObject customer(JSONObject state, Map<String, String> params) throws JSONException, Failure {
        JSONObject customer = find(state.getJSONArray("customers"), "customerId", params.get("customerId"));
        if (customer == null) {
            throw new Failure("001", "请先登录");
        }
        return customer;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!(from.get(key) instanceof JSONArray)) {
                into.put(key, from.get(key));
            }
        }
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
