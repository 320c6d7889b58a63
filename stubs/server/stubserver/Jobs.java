package stubserver;

import static stubserver.StubServer.*;

import com.google.gson.*;
import java.util.*;

/**
 * The job services: list_jobs (port 8170) as ViewAllJobResponce reads it; GetStateCity and add_job_app (port 8089)
 * as ZipResponce and PostResponce read them.
 */
final class Jobs {
    static final int JOBS_PER_PAGE = 10;
    private final StubServer srv;
    private final List<JsonObject> jobs;
    private final JsonObject categories, zips;

    Jobs(StubServer srv) {
        this.srv = srv;
        jobs = objects(srv.data.getAsJsonArray("jobs"));
        categories = srv.data.getAsJsonObject("jobCategories");
        zips = srv.data.getAsJsonObject("zips");
    }

    /** Great-circle distance in miles (the app's distance filter is in miles). */
    static double miles(double la1, double lo1, double la2, double lo2) {
        double a = Math.pow(Math.sin(Math.toRadians(la2 - la1) / 2), 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.pow(Math.sin(Math.toRadians(lo2 - lo1) / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    /**
     * list_jobs {page_no, search, category_id, job_type, premium, price, latitude, longitude, distance, rating}: newest first.
     * Every search word must be in the title or description; job_type is the price type (1 fixed, 2 hourly,
     * 3 not sure); premium "1" premium jobs only, anything else all of them (the filter sends "0" whenever its "Yes"
     * box is not ticked); price is the most per hour (jobs with no price pass); distance, in miles from
     * latitude/longitude, applies when all three are sent; rating is the fewest stars.
     */
    JsonObject list(JsonObject q) {
        String cat = s(q, "category_id"), type = s(q, "job_type"), prem = s(q, "premium");
        Double max = toDouble(s(q, "price")), dist = toDouble(s(q, "distance")), la = toDouble(s(q, "latitude")), lo = toDouble(s(q, "longitude"));
        Integer stars = toInt(s(q, "rating"));
        if (max == null && !s(q, "price").isEmpty() || dist == null && !s(q, "distance").isEmpty())
            return obj("status", 0, "message", "Invalid price or distance", "total_records", 0);
        String[] words = s(q, "search").toLowerCase(Locale.ROOT).split("\\s+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject j : jobs) {
            String text = (s(j, "t") + " " + s(j, "d")).toLowerCase(Locale.ROOT);
            boolean ok = Arrays.stream(words).allMatch(text::contains)
                    && (cat.isEmpty() || cat.equals(s(j, "c"))) && (type.isEmpty() || type.equals(s(j, "pt")))
                    && (!prem.equals("1") || prem.equals(s(j, "pm")));
            Double p = toDouble(s(j, "p"));
            if (max != null && p != null && p > max) ok = false;
            if (stars != null && j.get("r").getAsInt() < stars) ok = false;
            if (dist != null && la != null && lo != null && miles(la, lo, j.get("la").getAsDouble(), j.get("lo").getAsDouble()) > dist) ok = false;
            if (ok) found.add(j);
        }
        found.sort(Comparator.comparing((JsonObject j) -> s(j, "cr")).thenComparing(j -> toInt(s(j, "id"))).reversed());
        JsonArray shown = new JsonArray();
        for (JsonObject j : page(found, s(q, "page_no"), JOBS_PER_PAGE))
            shown.add(obj("id", s(j, "id"), "job_title", s(j, "t"), "job_description", s(j, "d"), "price", s(j, "p"),
                    "created", s(j, "cr"), "user_name", s(j, "u"), "job_rating", j.get("r").getAsInt(),
                    "image_name", srv.img + "job-" + s(j, "id") + ".png", "job_category_id", s(j, "c"),
                    "price_type", s(j, "pt"), "premium_job", s(j, "pm"), "latitude", s(j, "la"), "longitude", s(j, "lo")));
        JsonObject data = obj("categories", categories);
        // With nothing to show "Job" is left out: the app then shows message (and leaves a search).
        if (shown.size() > 0) data.add("Job", shown);
        return obj("status", 1, "message", found.isEmpty() ? "No record found" : shown.size() == 0 ? "No more records" : "Success",
                "total_records", found.size(), "data", data);
    }

    /** GetStateCity {zipcode}: the zip's city; is_valid 0 means found (the app fills city and state then). */
    JsonObject zip(JsonObject q) {
        String zip = s(q, "zipcode");
        JsonObject z = zips.getAsJsonObject(zip);
        if (z == null) return obj("status", "failure", "is_valid", 1, "message", zip.isEmpty() ? "Enter zip code" : "Invalid zip code");
        return obj("status", "success", "is_valid", 0, "message", "Success", "City", obj("city_zip", zip, "city_name", s(z, "city"),
                "city_state", s(z, "state"), "city_county", s(z, "county"), "city_latitude", s(z, "lat"), "city_longitude", s(z, "lng")));
    }

    /** add_job_app {JobPostRequest}: checks it and adds the job, which list_jobs shows from then on. */
    JsonObject add(JsonObject q) {
        String pt = s(q, "price_type"), zip = s(q, "zipcode");
        Double price = toDouble(s(q, "price"));
        String err = s(q, "job_title").isEmpty() ? "Enter Job Title"
                : !categories.has(s(q, "job_category_id")) ? "Select Job Category"
                : !zips.has(zip) ? "Incorrect zip code"
                : !s(q, "job_date").matches("\\d{4}-\\d\\d-\\d\\d") ? "Select job date"
                : s(q, "job_start_time").isEmpty() ? "Select from time" : s(q, "job_end_time").isEmpty() ? "Select to time"
                : !pt.matches("[123]") ? "Select price type"
                : !pt.equals("3") && (price == null || price <= 0) ? "Enter price"
                : s(q, "job_description").isEmpty() ? "Enter description"
                : s(q, "user_id").isEmpty() ? "Please sign in to post a job" : null;
        String id = "" + (jobs.stream().mapToInt(j -> toInt(s(j, "id"))).max().orElse(0) + 1);
        List<byte[]> pics = new ArrayList<>();
        if (err == null && q.get("images") instanceof JsonArray)
            for (JsonElement e : q.getAsJsonArray("images"))
                try {
                    pics.add(Base64.getMimeDecoder().decode(e.getAsString()));
                } catch (RuntimeException x) {
                    err = "Invalid image";
                }
        if (err != null) return obj("status", "failure", "message", err);
        if (!pics.isEmpty()) srv.images.put("job-" + id, pics.get(0));
        JsonObject z = zips.getAsJsonObject(zip);
        Double la = toDouble(s(q, "latitude")), lo = toDouble(s(q, "longitude"));
        JsonObject j = obj("id", id, "t", s(q, "job_title"), "d", s(q, "job_description"), "c", s(q, "job_category_id"), "pt", pt,
                "pm", "1".equals(s(q, "premium_job")) ? 1 : 0, "p", pt.equals("3") && price == null ? "" : s(q, "price"),
                "la", la != null ? la : z.get("lat").getAsDouble(), "lo", lo != null ? lo : z.get("lng").getAsDouble(),
                "r", 0, "cr", today(), "u", s(q, "user_id").matches("\\d+") ? "User " + s(q, "user_id") : s(q, "user_id"));
        jobs.add(j);
        return obj("status", "success", "message", "Your job has been posted", "job_id", id);
    }
}
