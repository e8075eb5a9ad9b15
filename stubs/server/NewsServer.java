/*
 * Stand-in for the daily news API server, which can't be had here: a small working server over the
 * made-up stories of stories.tsv (beside this file).
 *   GET news/before/{yyyyMMdd}: the stories of the latest day before that date, with that day's date;
 *   GET news/{id}: one story's detail, with its body and share_url.
 * A date with nothing before it, an unknown id or another path answers 404.
 * Start: java stubs/server/NewsServer.java [port] [stories.tsv]   (port 0 picks a free one)
 */
package newsserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {
    record Story(String date, String id, String title, String image, String body) {
    }

    private static final Pattern BEFORE = Pattern.compile("/news/before/(\\d{8})");
    private static final Pattern DETAIL = Pattern.compile("/news/(\\d+)");

    /** Stories by day (yyyyMMdd, in order), in the file's order within a day. */
    private final TreeMap<String, List<Story>> days = new TreeMap<>();
    private final HttpServer server;

    public NewsServer(int port, Path stories) throws IOException {
        for (String line : Files.readAllLines(stories, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", 5);
            days.computeIfAbsent(f[0], d -> new ArrayList<>()).add(new Story(f[0], f[1], f[2], f[3], f[4]));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String[] answer = answer(exchange.getRequestURI().getPath());
            byte[] body = answer[1].getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The base address for the app's setting norlavex.news.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** {status, JSON} for a path. */
    String[] answer(String path) {
        Matcher m = BEFORE.matcher(path);
        if (m.matches()) {
            String day = days.lowerKey(m.group(1));
            if (day == null) return new String[] {"404", "{\"error\":\"no stories before " + m.group(1) + "\"}"};
            StringBuilder json = new StringBuilder("{\"date\":\"" + day + "\",\"stories\":[");
            for (Story s : days.get(day)) {
                if (json.charAt(json.length() - 1) == '}') json.append(',');
                json.append("{\"images\":[").append(quote(s.image())).append("],\"type\":0,\"id\":").append(s.id())
                        .append(",\"ga_prefix\":").append(quote(s.date().substring(4))).append(",\"title\":").append(quote(s.title())).append('}');
            }
            return new String[] {"200", json.append("]}").toString()};
        }
        m = DETAIL.matcher(path);
        if (m.matches()) {
            for (List<Story> day : days.values()) {
                for (Story s : day) {
                    if (s.id().equals(m.group(1))) {
                        return new String[] {"200", "{\"id\":" + s.id() + ",\"title\":" + quote(s.title()) + ",\"body\":" + quote(s.body())
                                + ",\"share_url\":" + quote("https://daily.zhihu.com/story/" + s.id()) + ",\"images\":[" + quote(s.image()) + "]}"};
                    }
                }
            }
            return new String[] {"404", "{\"error\":\"no story " + m.group(1) + "\"}"};
        }
        return new String[] {"404", "{\"error\":\"not found\"}"};
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path stories = Path.of(args.length > 1 ? args[1] : "stubs/server/stories.tsv");
        NewsServer server = new NewsServer(port, stories);
        System.out.println("news server: " + server.url());
    }
}
