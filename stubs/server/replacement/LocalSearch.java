package replacement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

import replacement.DataSet.SalePoint;

/**
 * The local-search service (Google's AJAX Local Search JSON at ajax.googleapis.com/ajax/services/search/local) over
 * the data set's sale points: q is a place name plus "火车票" (the places whose region, city, name or address holds
 * the name) or "火车票" alone with sll=lat,lng (the places within 50 km, nearest first); paged by start and rsz.
 */
public class LocalSearch {

	static final String HOST = "ajax.googleapis.com";

	private static final String PATH = "/ajax/services/search/local";

	/** For tests: while set, every search answers 503. */
	public static volatile boolean failing;

	static void handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		if (failing) {
			ReplacementServer.send(ex, 503, "text/plain", "Service Unavailable");
			return;
		}
		if (!PATH.equals(path)) {
			ReplacementServer.send(ex, 404, "text/plain", "not found: " + path);
			return;
		}
		String name = String.valueOf(params.get("q")).replace("火车票", "");
		List<SalePoint> places = new ArrayList<>();
		for (SalePoint p : DataSet.get().salePoints()) {
			if ((p.province + p.city + p.county + p.name + p.address).contains(name)) {
				places.add(p);
			}
		}
		String sll = params.get("sll");
		if (sll != null) {
			double lat = Double.parseDouble(sll.split(",")[0]);
			double lng = Double.parseDouble(sll.split(",")[1]);
			places.removeIf(p -> p.distanceKm(lat, lng) > 50);
			places.sort(Comparator.comparingDouble(p -> p.distanceKm(lat, lng)));
		}
		int start = number(params.get("start"), 0);
		int end = Math.min(places.size(), start + number(params.get("rsz"), 4));
		List<Object> results = new ArrayList<>();
		for (SalePoint p : places.subList(Math.min(start, end), end)) {
			String lat = String.valueOf(p.lat);
			String lng = String.valueOf(p.lng);
			results.add(new Json().put("GsearchResultClass", "GlocalSearch").put("title", p.name)
					.put("titleNoFormatting", p.name).put("lat", lat).put("lng", lng).put("streetAddress", p.address)
					.put("city", p.city).put("region", p.province).put("country", "中国")
					.put("url", "http://www.google.cn/maps/place?q=" + lat + "," + lng)
					.put("staticMapUrl", "http://maps.google.com/maps/api/staticmap?center=" + lat + "," + lng
							+ "&zoom=15&size=150x100")
					.put("addressLines", Json.raw(Json.array(List.of(p.province + p.city, p.address))))
					.put("phoneNumbers", Json.raw(p.phone.isEmpty() ? "[]" : "[" + new Json().put("type", "main")
							.put("number", p.phone) + "]")));
		}
		ReplacementServer.send(ex, 200, "application/json", new Json()
				.put("responseData", new Json().put("results", Json.raw(Json.array(results))))
				.put("responseDetails", Json.raw("null")).put("responseStatus", 200).toString());
	}

	private static int number(String s, int otherwise) {
		return s == null || s.isEmpty() ? otherwise : Integer.parseInt(s);
	}
}
