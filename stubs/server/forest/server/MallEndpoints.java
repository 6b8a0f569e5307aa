/*
 * Part of the server stand-in (a small working replacement of the app's HTTP server). The mall
 * tab: product categories and the product search with the fields MallFragment and
 * mine/vip/VipProductFragment send.
 */
package forest.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MallEndpoints {

    private MallEndpoints() {
    }

    static void register(StubServer s) {
        s.on(StubServer.API + "/productType/getProductType", MallEndpoints::productTypes);
        s.on(StubServer.API + "/product/getProducts", MallEndpoints::products);
    }

    /**
     * MALL_PRODUCT_TYPE: field categoryId; empty gives the top categories, else that category's
     * sub-categories. returnValue is the list [{categoryId, categoryName}].
     */
    static Reply productTypes(Req req) {
        String parent = req.param("categoryId", "0");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.store().where("productCategories", "parentId", parent)) {
            out.add(Store.pick(row, "categoryId", "categoryName"));
        }
        return Reply.ok(out);
    }

    /**
     * MALL_SEARCH: fields pageNo, pageSize, productType (a category: its products and those of its
     * sub-categories), areaId, isspecialty, isVIP (each filters when not empty), order ("sales",
     * "price" = the selling price favorablePrice, "comment" = number of reviews) and by ("desc" or
     * ascending). returnValue is the page as a list of products.
     */
    static Reply products(Req req) {
        Store store = req.store();
        String type = req.param("productType", null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : req.filter(store.table("products"), "areaId", "isspecialty", "isVIP")) {
            if (type == null || inCategory(store, row.get("categoryId"), type)) rows.add(row);
        }
        String order = req.param("order", null);
        if (order != null) {
            rows = Req.sortBy(rows, "price".equals(order) ? "favorablePrice" : order,
                    "desc".equalsIgnoreCase(req.param("by", "")));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : req.page(rows)) {
            out.add(Store.pick(row, "productId", "name", "shopName", "reportimage", "price", "favorablePrice",
                    "productlable", "sales", "locationProvince", "focus"));
        }
        return Reply.ok(out);
    }

    /** Whether a category is the wanted one or lies below it. */
    private static boolean inCategory(Store store, Object categoryId, String wanted) {
        Object id = categoryId;
        for (int depth = 0; id != null && depth < 10; depth++) {
            if (Store.same(id, wanted)) return true;
            Map<String, Object> cat = store.find("productCategories", "categoryId", id);
            id = cat == null ? null : cat.get("parentId");
        }
        return false;
    }
}
