package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.math.BigDecimal;
import java.util.*;

/**
 * The restaurant services (port 8170, /restaurant/WebServices/...). Answers are shaped as the app's
 * RestorentListResponce, BusinessDetailsResponce, MenuTimingsResponce, MenuSpinnerResponce, MenuListResponce,
 * AddReviewResponce, ServesBestWithResponce and AddToCardResponce read them.
 */
final class Menus {
    static final int RESTAURANTS_PER_PAGE = 3, ITEMS_PER_PAGE = 3;
    static final String NONE = "No record found";
    private final StubServer srv;
    private final List<JsonObject> restaurants;
    private final Map<String, JsonObject> items = new HashMap<>(), itemRestaurant = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();

    Menus(StubServer srv) {
        this.srv = srv;
        restaurants = objects(srv.data.getAsJsonArray("restaurants"));
        for (JsonObject r : restaurants)
            for (JsonObject it : objects(r.getAsJsonArray("items"))) {
                items.put(s(it, "id"), it);
                itemRestaurant.put(s(it, "id"), r);
            }
    }

    private JsonObject restaurant(String id) {
        return restaurants.stream().filter(r -> s(r, "id").equals(id)).findFirst().orElse(null);
    }

    private List<String> urls(String prefix, int n) {
        List<String> l = new ArrayList<>();
        for (int i = 1; i <= n; i++) l.add(srv.img + prefix + "-" + i + ".png");
        return l;
    }

    /** {url: [YouTube ids], thumb: [an image for each]}. */
    private JsonObject videos(JsonObject o) {
        List<String> ids = new ArrayList<>(), thumbs = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("yt")) {
            ids.add(e.getAsString());
            thumbs.add(srv.img + "yt-" + e.getAsString() + ".png");
        }
        return obj("url", ids, "thumb", thumbs);
    }

    private static double average(JsonObject item) {
        double sum = 0;
        JsonArray rv = item.getAsJsonArray("rv");
        for (JsonElement e : rv) sum += e.getAsJsonObject().get("r").getAsInt();
        return rv.size() == 0 ? 0 : sum / rv.size();
    }

    /** restaurants {category_id, page_no, search_keyword}: the category's (all if none) whose name holds the keyword. */
    JsonObject restaurants(JsonObject q) {
        String cat = s(q, "category_id"), kw = s(q, "search_keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : restaurants)
            if ((cat.isEmpty() || cat.equals(s(r, "cat"))) && s(r, "name").toLowerCase(Locale.ROOT).contains(kw)) found.add(r);
        JsonArray data = new JsonArray();
        for (JsonObject r : page(found, s(q, "page_no"), RESTAURANTS_PER_PAGE))
            data.add(obj("id", s(r, "id"), "name", s(r, "name"), "logo", srv.img + "logo-" + s(r, "id") + ".png",
                    "address", s(r, "address"), "latitude", s(r, "lat"), "longitude", s(r, "lng")));
        return obj("msg", found.isEmpty() ? NONE : "Success", "total_records", "" + found.size(), "data", data);
    }

    /** restaurant_details {id}: photos, videos and the reviews of its items, newest first. */
    JsonObject details(JsonObject q) {
        JsonObject r = restaurant(s(q, "id"));
        if (r == null) return obj("msg", NONE);
        List<JsonObject> reviews = new ArrayList<>();
        for (JsonObject it : objects(r.getAsJsonArray("items")))
            for (JsonObject v : objects(it.getAsJsonArray("rv")))
                reviews.add(obj("title", s(it, "name"), "description", s(v, "t"), "review_date", s(v, "d"), "username", s(v, "u")));
        reviews.sort(Comparator.comparing((JsonObject v) -> s(v, "review_date")).reversed());
        JsonObject d = obj("id", s(r, "id"), "name", s(r, "name"), "address", s(r, "address"),
                "images", urls("rest-" + s(r, "id"), r.get("img").getAsInt()), "video_url", videos(r), "reviews", reviews);
        return obj("msg", "Success", "data", List.of(d));
    }

    /** app_menu_timings {restaurant_id}: {timing id: name}. */
    JsonObject timings(JsonObject q) {
        JsonObject r = restaurant(s(q, "restaurant_id"));
        JsonObject t = r == null ? null : r.getAsJsonObject("timings");
        return t == null || t.size() == 0 ? obj("msg", NONE) : obj("msg", "Success", "data", t);
    }

    /** menu_types {restaurant_id, menu_timing}: that timing's menu types (all of them without a timing). */
    JsonObject types(JsonObject q) {
        JsonObject r = restaurant(s(q, "restaurant_id"));
        String t = s(q, "menu_timing");
        JsonArray data = new JsonArray();
        if (r != null)
            for (JsonObject ty : objects(r.getAsJsonArray("types")))
                if (t.isEmpty() || t.equals(s(ty, "t"))) data.add(obj("id", s(ty, "id"), "name", s(ty, "name")));
        return obj("msg", data.size() == 0 ? NONE : "Success", "data", data);
    }

    /**
     * restaurant_items {restaurant_id, menu_type, timing_id, page_number}: the items of that menu type (if sent) of
     * that timing (timing_id or menu_timing, if sent); a type of another timing has none. Paged only when
     * page_number is sent.
     */
    JsonObject items(JsonObject q) {
        JsonObject r = restaurant(s(q, "restaurant_id"));
        String type = s(q, "menu_type"), timing = s(q, "timing_id").isEmpty() ? s(q, "menu_timing") : s(q, "timing_id");
        List<JsonObject> found = new ArrayList<>();
        if (r != null) {
            Map<String, String> timingOfType = new HashMap<>();
            for (JsonObject ty : objects(r.getAsJsonArray("types"))) timingOfType.put(s(ty, "id"), s(ty, "t"));
            for (JsonObject it : objects(r.getAsJsonArray("items")))
                if ((type.isEmpty() || type.equals(s(it, "type"))) && (timing.isEmpty() || timing.equals(timingOfType.get(s(it, "type")))))
                    found.add(it);
        }
        List<JsonObject> shown = s(q, "page_number").isEmpty() ? found : page(found, s(q, "page_number"), ITEMS_PER_PAGE);
        JsonArray data = new JsonArray();
        for (JsonObject it : shown) {
            List<String> best = new ArrayList<>();
            for (JsonElement b : it.getAsJsonArray("best")) best.add(s(items.get(b.getAsString()), "name"));
            data.add(obj("id", s(it, "id"), "name", s(it, "name"), "description", s(it, "desc"), "price", s(it, "price"),
                    "reviews", it.getAsJsonArray("rv").size(), "overallRating", Math.round(average(it)),
                    "images", urls("item-" + s(it, "id"), it.get("img").getAsInt()), "video_url", videos(it),
                    "best_with_available", best.isEmpty() ? 0 : 1, "best_with_details", String.join(", ", best)));
        }
        return obj("msg", found.isEmpty() ? NONE : "Success", "total_records", "" + found.size(), "data", data);
    }

    /** review_ratings {item_id}: the item's reviews, newest first, and its details. */
    JsonObject reviews(JsonObject q) {
        JsonObject it = items.get(s(q, "item_id"));
        if (it == null) // itemDetail is still sent, empty: the app reads it without a check
            return obj("msg", "Failure", "message", "Item not found", "total_records", "0", "reviews", new JsonArray(),
                    "itemDetail", obj("name", "", "desc", "", "images", new JsonArray(), "overallRating", 0));
        JsonArray rv = it.getAsJsonArray("rv"), out = new JsonArray();
        for (int i = rv.size() - 1; i >= 0; i--) {
            JsonObject v = rv.get(i).getAsJsonObject();
            out.add(obj("id", s(it, "id") + "-" + (i + 1), "username", s(v, "u"), "rating", s(v, "r"), "review", s(v, "t")));
        }
        double avg = average(it);
        JsonObject detail = obj("name", s(it, "name"), "desc", s(it, "desc"), "price", s(it, "price"),
                "rating", String.format(Locale.ROOT, "%.1f", avg), "overallRating", Math.round(avg),
                "submenu_id", s(it, "type"), "images", urls("item-" + s(it, "id"), it.get("img").getAsInt()));
        return obj("msg", "Success", "message", out.size() == 0 ? "No reviews yet" : "Success",
                "total_records", "" + out.size(), "reviews", out, "itemDetail", detail);
    }

    /** add_review_ratings {item_id, user_id, rating, review}: adds the review to the item. */
    JsonObject addReview(JsonObject q) {
        JsonObject it = items.get(s(q, "item_id"));
        String text = s(q, "review"), user = s(q, "user_id");
        Integer rating = toInt(s(q, "rating"));
        String err = it == null ? "Item not found" : text.isEmpty() ? "Please enter text"
                : rating == null || rating < 1 || rating > 5 ? "Please select a rating from 1 to 5 stars"
                : user.isEmpty() ? "Please sign in to add a review" : null;
        if (err != null) return obj("msg", "Failure", "message", err);
        it.getAsJsonArray("rv").add(obj("u", user.matches("\\d+") ? "User " + user : user, "r", rating, "t", text, "d", today()));
        return obj("msg", "Success", "message", "Thank you, your review has been added",
                "total_records", "" + it.getAsJsonArray("rv").size());
    }

    /** serves_best {item_id}: the items that go well with it. */
    JsonObject servesBest(JsonObject q) {
        JsonObject it = items.get(s(q, "item_id"));
        JsonArray data = new JsonArray();
        if (it != null)
            for (JsonElement b : it.getAsJsonArray("best")) {
                JsonObject o = items.get(b.getAsString());
                data.add(obj("id", s(o, "id"), "name", s(o, "name"), "desc", s(o, "desc"),
                        "images", urls("item-" + s(o, "id"), o.get("img").getAsInt())));
            }
        // msg is "Success" either way: the app shows message and goes back only for a "Success" answer.
        return obj("msg", "Success", "message", it == null ? "Item not found" : data.size() == 0 ? NONE : "Success", "data", data);
    }

    /** purchase_item {restaurant_id, first_name, last_name, email, mobile, description, item_details}: places an order. */
    JsonObject purchase(JsonObject q) {
        JsonObject r = restaurant(s(q, "restaurant_id"));
        String err = r == null ? "Restaurant not found" : s(q, "first_name").isEmpty() ? "Enter first name"
                : !s(q, "email").matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}") ? "Enter valid email id"
                : s(q, "mobile").replaceAll("\\D", "").length() < 10 ? "Enter valid number"
                : s(q, "description").isEmpty() ? "Enter description" : null;
        JsonArray lines = q.get("item_details") instanceof JsonArray ? q.getAsJsonArray("item_details") : new JsonArray();
        if (err == null && lines.size() == 0) err = "Your cart is empty";
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; err == null && i < lines.size(); i++) {
            JsonObject line = lines.get(i).isJsonObject() ? lines.get(i).getAsJsonObject() : null;
            JsonObject it = items.get(s(line, "id"));
            Integer n = toInt(s(line, "quantity"));
            if (it == null || itemRestaurant.get(s(it, "id")) != r) err = "Item " + s(line, "id") + " is not on this menu";
            else if (n == null || n < 1 || n > 20) err = "Choose 1 to 20 of " + s(it, "name");
            else if (!s(line, "price").isEmpty() && !s(line, "price").equals(s(it, "price")))
                err = "The price of " + s(it, "name") + " is now $" + s(it, "price");
            else total = total.add(new BigDecimal(s(it, "price")).multiply(BigDecimal.valueOf(n)));
        }
        if (err != null) return obj("msg", "Failure", "message", err);
        JsonObject order = q.deepCopy();
        order.addProperty("order_id", orders.size() + 1);
        order.addProperty("total", total);
        orders.add(order);
        return obj("msg", "Success", "message", "Thank you, your order #" + orders.size() + " of $" + total + " has been placed",
                "order_id", orders.size(), "total", "" + total);
    }
}
