package replacement;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The replacement server's data set, read once from data.txt beside this class: stations, trains with their stops,
 * delays, regions and sale points, news, the latest app version and the ad-points thresholds. It also computes what
 * both the app server and the railway site answer from the timetable (sections, passing trains, transfers).
 * The API is described in /work/coord/dataset-api.md.
 */
public final class DataSet {

	/** The twelve seat kinds, in the slot order of TrainListShare and LeftTicketInfoAdapter. */
	public static final String[] SEATS = { "商务座", "观光座", "一等包座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧",
			"软座", "硬座", "无座" };

	private static DataSet instance;

	private final List<Station> stations = new ArrayList<>();
	private final List<Train> trains = new ArrayList<>();
	private final Map<String, Integer> delays = new LinkedHashMap<>();
	private final Map<String, Map<String, List<String>>> regions = new LinkedHashMap<>();
	private final List<SalePoint> salePoints = new ArrayList<>();
	private final List<News> news = new ArrayList<>();
	private Version version;
	private int[] adThresholds;

	public static synchronized DataSet get() {
		if (instance == null) {
			instance = new DataSet(dataFile());
		}
		return instance;
	}

	private static Path dataFile() {
		String path = System.getProperty("replacement.data");
		if (path != null) {
			return Paths.get(path);
		}
		Path file = Paths.get("stubs/server/replacement/data.txt");
		if (!Files.exists(file) && System.getProperty("basedir") != null) {
			file = Paths.get(System.getProperty("basedir"), "stubs/server/replacement/data.txt");
		}
		return file;
	}

	private DataSet(Path file) {
		List<String> lines;
		try {
			lines = Files.readAllLines(file, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		Train train = null;
		for (String line : lines) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			switch (f[0]) {
			case "station":
				stations.add(new Station(f[1], f[2], f[3], stations.size() + 1));
				break;
			case "train":
				train = new Train(f[1], f[2], f[3], f[4]);
				trains.add(train);
				break;
			case "stop":
				train.stops.add(new Stop(train.stops.size() + 1, station(f[1]), empty(f[2]), empty(f[3]),
						Integer.parseInt(f[4]), Integer.parseInt(f[5])));
				break;
			case "delay":
				delays.put(f[1] + "|" + f[2], Integer.parseInt(f[3]));
				break;
			case "region":
				List<String> counties = new ArrayList<>();
				for (String county : f[3].split(",")) {
					if (!county.isEmpty()) {
						counties.add(county);
					}
				}
				regions.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).put(f[2], counties);
				break;
			case "point":
				salePoints.add(new SalePoint(f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], Double.parseDouble(f[9]),
						Double.parseDouble(f[10])));
				break;
			case "news":
				news.add(new News(f[1], f[2], f[3], f[4], f[5], "1".equals(f[6])));
				break;
			case "version":
				version = new Version(Integer.parseInt(f[1]), f[2], f[3], Integer.parseInt(f[4]), f[5], f[6]);
				break;
			case "adpoints":
				adThresholds = new int[] { Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3]) };
				break;
			default:
				throw new IllegalArgumentException("data.txt: " + line);
			}
		}
	}

	private static String empty(String s) {
		return s.isEmpty() ? null : s;
	}

	// ---- stations and trains

	public List<Station> stations() {
		return stations;
	}

	public Station station(String name) {
		for (Station s : stations) {
			if (s.name.equals(name)) {
				return s;
			}
		}
		return null;
	}

	public Station stationByCode(String code) {
		for (Station s : stations) {
			if (s.code.equals(code)) {
				return s;
			}
		}
		return null;
	}

	public List<Train> trains() {
		return trains;
	}

	public Train train(String code) {
		for (Train t : trains) {
			if (t.code.equalsIgnoreCase(code)) {
				return t;
			}
		}
		return null;
	}

	/** The trains that stop at from and later at to, by departure time. */
	public List<Section> sections(String from, String to) {
		List<Section> list = new ArrayList<>();
		for (Train t : trains) {
			Stop f = t.stop(from);
			Stop e = t.stop(to);
			if (f != null && e != null && f.index < e.index) {
				list.add(new Section(t, f, e));
			}
		}
		list.sort(Comparator.comparingInt(s -> s.from.departureMinutes() % 1440));
		return list;
	}

	/** One Section (from == to) per train that stops at the station, by its time there. */
	public List<Section> passing(String station) {
		List<Section> list = new ArrayList<>();
		for (Train t : trains) {
			Stop s = t.stop(station);
			if (s != null) {
				list.add(new Section(t, s, s));
			}
		}
		list.sort(Comparator.comparingInt(s -> s.from.arrivalMinutes() % 1440));
		return list;
	}

	/**
	 * The stations X where a train runs from -> X and another later X -> to (leaving X at least 10 minutes after the
	 * arrival, the same or the next day), best total time first; none when a train runs from -> to directly (the app then
	 * says "没有中转站或者有直达列车").
	 */
	public List<Transfer> transfers(String from, String to) {
		List<Transfer> list = new ArrayList<>();
		if (!sections(from, to).isEmpty()) {
			return list;
		}
		for (Station x : stations) {
			if (x.name.equals(from) || x.name.equals(to)) {
				continue;
			}
			List<Section> before = sections(from, x.name);
			List<Section> after = sections(x.name, to);
			Transfer best = null;
			for (Section b : before) {
				int start = b.from.departureMinutes() % 1440;
				int arrival = start + b.minutes();
				for (Section a : after) {
					if (a.train == b.train) {
						continue;
					}
					int leave = a.from.departureMinutes() % 1440;
					while (leave < arrival + 10) {
						leave += 1440;
					}
					int total = leave + a.minutes() - start;
					if (best == null || total < best.total) {
						best = new Transfer(x, b, a, total, before.size(), after.size());
					}
				}
			}
			if (best != null) {
				list.add(best);
			}
		}
		list.sort(Comparator.comparingInt(t -> t.total));
		return list;
	}

	/** Minutes late (negative: early) of the train at the station today; 0 when on time or not listed. */
	public int delay(String trainCode, String station) {
		Train t = train(trainCode);
		Integer minutes = t == null ? null : delays.get(t.code + "|" + station);
		return minutes == null ? 0 : minutes;
	}

	// ---- regions and sale points

	public List<String> cities(String province) {
		Map<String, List<String>> cities = regions.get(province);
		return cities == null ? new ArrayList<>() : new ArrayList<>(cities.keySet());
	}

	public List<String> counties(String province, String city) {
		Map<String, List<String>> cities = regions.get(province);
		List<String> counties = cities == null ? null : cities.get(city);
		return counties == null ? new ArrayList<>() : counties;
	}

	public List<SalePoint> salePoints() {
		return salePoints;
	}

	/** The points of a county, or of the whole city when county is null or empty. */
	public List<SalePoint> salePoints(String province, String city, String county) {
		List<SalePoint> list = new ArrayList<>();
		for (SalePoint p : salePoints) {
			if (p.province.equals(province) && p.city.equals(city)
					&& (county == null || county.isEmpty() || p.county.equals(county))) {
				list.add(p);
			}
		}
		return list;
	}

	// ---- news, version, ad points

	public List<News> news() {
		return news;
	}

	public Version version() {
		return version;
	}

	/** {hide banner, hide push, hide hint} points. */
	public int[] adThresholds() {
		return adThresholds;
	}

	/** Minutes as "HH:MM"; hours may exceed 23 for durations. */
	public static String hhmm(int minutes) {
		return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
	}

	/** "HH:MM" as minutes since 00:00. */
	public static int minutesOf(String hhmm) {
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
	}

	// ---- the records

	public static final class Station {
		public final String name;
		public final String initials;
		public final String code;
		public final int itemNo;

		Station(String name, String initials, String code, int itemNo) {
			this.name = name;
			this.initials = initials;
			this.code = code;
			this.itemNo = itemNo;
		}
	}

	public static final class Train {
		public final String code;
		public final String type;
		public final String trainClass;
		public final List<Stop> stops = new ArrayList<>();
		private final double[] rates = new double[SEATS.length];
		private final int[] capacities = new int[SEATS.length];

		Train(String code, String type, String trainClass, String seats) {
			this.code = code;
			this.type = type;
			this.trainClass = trainClass;
			for (String seat : seats.split(",")) {
				String[] s = seat.split(":");
				int slot = List.of(SEATS).indexOf(s[0]);
				rates[slot] = Double.parseDouble(s[1]);
				capacities[slot] = Integer.parseInt(s[2]);
			}
		}

		public Stop stop(String stationName) {
			for (Stop s : stops) {
				if (s.name.equals(stationName)) {
					return s;
				}
			}
			return null;
		}

		public Stop origin() {
			return stops.get(0);
		}

		public Stop terminal() {
			return stops.get(stops.size() - 1);
		}

		public boolean hasSeat(int slot) {
			return capacities[slot] > 0;
		}

		/** The fare from -> to in yuan, to half a yuan ("553.5"); null when the train has no such seat. */
		public String price(int slot, Stop from, Stop to) {
			if (!hasSeat(slot)) {
				return null;
			}
			double price = Math.round(rates[slot] * (to.km - from.km) * 2) / 2.0;
			return String.format(Locale.ROOT, "%.1f", price);
		}

		/** The seats still to sell from -> to on that date: -1 when the train has no such seat, 0 when sold out. */
		public int seatsLeft(int slot, Stop from, Stop to, LocalDate date) {
			if (!hasSeat(slot)) {
				return -1;
			}
			int share = Math.floorMod(date.getDayOfYear() * 7 + code.hashCode() + slot * 3 + from.index + to.index, 11);
			return capacities[slot] * share / 10;
		}
	}

	public static final class Stop {
		public final int index;
		public final Station station;
		public final String name;
		public final String arrival;
		public final String departure;
		public final int day;
		public final int km;

		Stop(int index, Station station, String arrival, String departure, int day, int km) {
			this.index = index;
			this.station = station;
			this.name = station.name;
			this.arrival = arrival;
			this.departure = departure;
			this.day = day;
			this.km = km;
		}

		/** Minutes since 00:00 of the origin's day. */
		public int arrivalMinutes() {
			return day * 1440 + minutesOf(arrival != null ? arrival : departure);
		}

		public int departureMinutes() {
			if (departure == null) {
				return arrivalMinutes();
			}
			int m = day * 1440 + minutesOf(departure);
			return m < arrivalMinutes() ? m + 1440 : m;
		}
	}

	/** A train's run from one of its stops to a later one (or to the same stop, for a passing train). */
	public static final class Section {
		public final Train train;
		public final Stop from;
		public final Stop to;

		Section(Train train, Stop from, Stop to) {
			this.train = train;
			this.from = from;
			this.to = to;
		}

		public String startTime() {
			return from.departure;
		}

		public String endTime() {
			return to.arrival;
		}

		public int minutes() {
			return to.arrivalMinutes() - from.departureMinutes();
		}

		public String duration() {
			return hhmm(minutes());
		}

		public int stationCount() {
			return to.index - from.index;
		}
	}

	public static final class Transfer {
		public final Station station;
		public final Section before;
		public final Section after;
		final int total;
		private final int beforeTrains;
		private final int afterTrains;

		Transfer(Station station, Section before, Section after, int total, int beforeTrains, int afterTrains) {
			this.station = station;
			this.before = before;
			this.after = after;
			this.total = total;
			this.beforeTrains = beforeTrains;
			this.afterTrains = afterTrains;
		}

		public String beforeTime() {
			return before.duration();
		}

		public String afterTime() {
			return after.duration();
		}

		/** From the departure to the arrival, the waiting at the station included. */
		public String totalTime() {
			return hhmm(total);
		}

		public int beforeStationCount() {
			return before.stationCount();
		}

		public int afterStationCount() {
			return after.stationCount();
		}

		public int totalStationCount() {
			return before.stationCount() + after.stationCount();
		}

		public int beforeTrainCount() {
			return beforeTrains;
		}

		public int afterTrainCount() {
			return afterTrains;
		}
	}

	public static final class SalePoint {
		public final String province;
		public final String city;
		public final String county;
		public final String name;
		public final String address;
		public final String hours;
		public final String windows;
		public final String phone;
		public final double lat;
		public final double lng;

		SalePoint(String province, String city, String county, String name, String address, String hours,
				String windows, String phone, double lat, double lng) {
			this.province = province;
			this.city = city;
			this.county = county;
			this.name = name;
			this.address = address;
			this.hours = hours;
			this.windows = windows;
			this.phone = phone;
			this.lat = lat;
			this.lng = lng;
		}

		public double distanceKm(double lat, double lng) {
			double dy = (this.lat - lat) * 111.2;
			double dx = (this.lng - lng) * 111.2 * Math.cos(Math.toRadians(lat));
			return Math.sqrt(dx * dx + dy * dy);
		}
	}

	public static final class News {
		public final String id;
		public final String date;
		public final String source;
		public final String title;
		public final String content;
		public final boolean isNew;

		News(String id, String date, String source, String title, String content, boolean isNew) {
			this.id = id;
			this.date = date;
			this.source = source;
			this.title = title;
			this.content = content;
			this.isNew = isNew;
		}
	}

	public static final class Version {
		public final int code;
		public final String name;
		public final String date;
		public final int size;
		public final String fileName;
		public final String description;

		Version(int code, String name, String date, int size, String fileName, String description) {
			this.code = code;
			this.name = name;
			this.date = date;
			this.size = size;
			this.fileName = fileName;
			this.description = description;
		}
	}
}
