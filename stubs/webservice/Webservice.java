// Stand-in for the comparison webservice that the calculators ask (webservice.php), which can't be
// had here. It holds a few offers per calculator and computes each offer's figures from the
// request's inputs, answering <products><product><field>value</field>...</product></products> as
// AdBannerUtils.parseProducts reads it. Only offers for the requested country (or Crowdinvesting's
// standort) answer; an unknown calc answers an empty list. Logos are plain coloured PNGs.
// Run by hand: java stubs/webservice/Webservice.java 8080
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class Webservice {

    /** The figures v mean per calculator what Webservice.figures reads of them. */
    record Offer(String calc, String bank, String product, String countries, double... v) {}

    static final Offer[] OFFERS = {
        // interest % p.a., extra % per year of term
        new Offer("tagesgeld", "Nordbank", "Tagesgeld Plus", "DE#AT#NL", 1.5, 0),
        new Offer("tagesgeld", "Alpenbank", "Tagesgeldkonto", "AT#CH#DE", 1.2, 0),
        new Offer("tagesgeld", "Hanse Direkt", "Zinskonto", "DE#FR#ES#IT#UK", 1.8, 0),
        new Offer("festgeld", "Nordbank", "Festgeld", "DE#AT#NL", 2.0, 0.1),
        new Offer("festgeld", "Alpenbank", "Festzins", "AT#CH#DE#ES#UK", 1.8, 0.2),
        new Offer("sparzins", "Hanse Direkt", "Sparbrief", "DE#AT#CH#NL#ES#FR#UK#IT", 2.1, 0.15),
        new Offer("sparzins", "Nordbank", "Sparplan", "DE#NL", 1.9, 0.25),
        // sollzins % p.a.
        new Offer("ratenkredit", "Nordbank", "Wunschkredit", "DE#AT#NL", 5.9),
        new Offer("ratenkredit", "Hanse Direkt", "Privatkredit", "DE#CH#ES#FR#PL", 6.5),
        new Offer("autokredit", "Nordbank", "Autokredit", "DE#AT", 4.9),
        new Offer("autokredit", "Alpenbank", "Fahrzeugkredit", "AT#NL#FR#DE", 5.4),
        new Offer("minikredit", "Hanse Direkt", "Minikredit", "DE#ES#PL#AT", 12.0),
        new Offer("minikredit", "Nordbank", "Kurzkredit", "DE", 9.5),
        // sollzins % p.a., extra % per year of fixed interest
        new Offer("baufinanzierung", "Nordbank", "Baugeld", "DE", 3.1, 0.05),
        new Offer("baufinanzierung", "Alpenbank", "Wohnkredit", "DE", 2.9, 0.08),
        // fee per month, incoming payments per month that make it free, credit %, overdraft %
        new Offer("girokonto", "Nordbank", "Giro Online", "DE#AT#NL", 4.9, 700, 0.5, 9.9),
        new Offer("girokonto", "Hanse Direkt", "Girokonto Plus", "DE#ES#IT#PL#FR#UK", 0, 0, 0.1, 11.5),
        // fee per month, per booking, per paper booking, overdraft %
        new Offer("geschaeftskonto", "Nordbank", "Business Online", "DE#NL", 9.9, 0.1, 1.5, 10.5),
        new Offer("geschaeftskonto", "Hanse Direkt", "Firmenkonto", "DE", 5.0, 0.25, 2.0, 12.0),
        // yearly fee, % fee outside the euro area, sollzins % p.a., card company (1 Visa, 2 Mastercard, 3 American Express)
        new Offer("kreditkarte", "Nordbank", "Visa Classic", "AT#CH#DE#ES#FR#NL#IT", 0, 1.75, 16.9, 1),
        new Offer("kreditkarte", "Hanse Direkt", "Mastercard Gold", "DE#AT#CH", 59, 0, 13.9, 2),
        new Offer("kreditkarte", "Alpenbank", "Amex Blue", "DE#AT", 55, 2.0, 15.5, 3),
        // depot % p.a. of volume, order base fee, order % of volume, order minimum
        new Offer("depot", "Nordbank", "Online-Depot", "AT#BE#DE#ES#NL#UK#IT#FR", 0, 4.9, 0.25, 9.9),
        new Offer("depot", "Hanse Direkt", "Trader-Depot", "DE#AT", 0.1, 5.0, 0, 5.0),
        // interest % p.a., period in months; the project's place ends its name
        new Offer("crowdinvesting", "Bauschwarm", "Wohnpark Leipzig", "DE", 6.5, 18),
        new Offer("crowdinvesting", "Bauschwarm", "Stadtquartier Graz", "AT", 5.75, 24),
        new Offer("crowdinvesting", "Zinsfeld", "Hotel Rostock", "DE", 7.0, 36),
    };

    /** Crowdinvesting's standort is the position in R.array.location_crowdinvest. */
    static final String[] STANDORTE = {"DE", "AT"};

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/webservice.php", exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String logoBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logo?bank=";
            send(exchange, "text/xml; charset=utf-8", products(query, logoBase).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/logo", exchange -> {
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            Color colour = new Color(exchange.getRequestURI().getRawQuery().hashCode() | 0x404040);
            for (int x = 0; x < 64; x++)
                for (int y = 0; y < 32; y++)
                    image.setRGB(x, y, colour.getRGB());
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, "image/png", png.toByteArray());
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("webservice stand-in: -Dwebservice.url=http://127.0.0.1:"
                + server.getAddress().getPort() + "/webservice.php");
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static String products(Map<String, String> query, String logoBase) {
        String calc = query.getOrDefault("calc", "").replaceFirst("rechner$", "");
        String country = query.containsKey("standort")
                ? STANDORTE[(int) number(query, "standort")] : query.get("country");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<products>\n");
        for (Offer offer : OFFERS) {
            if (!offer.calc.equals(calc) || (country != null && !offer.countries.contains(country)))
                continue;
            Map<String, String> fields = figures(offer, query);
            if (fields == null)
                continue;
            xml.append("<product><bank>").append(offer.bank).append("</bank><produkt>").append(offer.product)
                    .append("</produkt><logo>").append(logoBase).append(offer.bank.replace(' ', '+')).append("</logo>");
            fields.forEach((key, value) -> xml.append('<').append(key).append('>').append(value)
                    .append("</").append(key).append('>'));
            xml.append("</product>\n");
        }
        return xml.append("</products>\n").toString();
    }

    /** The offer's figures for the request, or null where the request leaves the offer out. */
    static Map<String, String> figures(Offer offer, Map<String, String> query) {
        double[] v = offer.v;
        Map<String, String> f = new LinkedHashMap<>();
        switch (offer.calc) {
            case "tagesgeld", "festgeld", "sparzins" -> {
                double months = number(query, "laufzeit");
                double rate = v[0] + v[1] * months / 12;
                f.put("zinssatz", format(rate));
                f.put("zinsertrag", format(number(query, "anlagebetrag") * rate / 100 * months / 12));
            }
            case "ratenkredit", "autokredit", "baufinanzierung" -> {
                double amount = number(query, "kreditbetrag");
                double months = number(query, "laufzeit");
                double rate = v[0];
                double monthly;
                if (offer.calc.equals("baufinanzierung")) {
                    // laufzeit is the fixed-interest period in years, tilgung the repayment % p.a.
                    rate += v[1] * months;
                    monthly = amount * (rate + number(query, "tilgung")) / 1200;
                    months *= 12;
                } else {
                    double i = rate / 1200;
                    monthly = amount * i / (1 - Math.pow(1 + i, -months));
                }
                f.put("sollzins", format(rate));
                f.put("effektivzins", format((Math.pow(1 + rate / 1200, 12) - 1) * 100));
                f.put("monatlicherate", format(monthly));
                f.put("gesamt", format(monthly * months));
            }
            case "minikredit" -> {
                // laufzeit in days
                double amount = number(query, "kreditbetrag");
                double cost = amount * v[0] / 100 * number(query, "laufzeit") / 365;
                f.put("effektivzins", format(v[0]));
                f.put("kreditkosten", format(cost));
                f.put("gesamt", format(amount + cost));
            }
            case "girokonto" -> {
                double kosten = (number(query, "zahlungseingang") >= v[1] ? 0 : v[0] * 12)
                        + 20 * number(query, "kreditkarte");
                double days = number(query, "guthabentage");
                double interest = number(query, "guthaben") * v[2] / 100 * days / 365;
                double overdraft = number(query, "minus") * v[3] / 100 * (365 - days) / 365;
                f.put("habenzins", format(v[2]));
                f.put("zinsen_haben", format(interest));
                f.put("dispozins", format(v[3]));
                f.put("kosten", format(kosten));
                f.put("gesamt", format(kosten + overdraft - interest));
            }
            case "geschaeftskonto" -> {
                f.put("kosten", format(12 * (v[0] + number(query, "transaktionen") * v[1]
                        + number(query, "transaktionenbeleghaft") * v[2]) + 30 * number(query, "kreditkarte")));
                f.put("dispozins", format(v[3]));
            }
            case "kreditkarte" -> {
                // kartengesellschaft 0 takes every card company; anzeige 1 only cards without a yearly fee
                double company = number(query, "kartengesellschaft");
                if ((company > 0 && company != v[3]) || (number(query, "anzeige") == 1 && v[0] > 0))
                    return null;
                f.put("gebuehren", format(v[0] + number(query, "umsatznichteuroland") * v[1] / 100));
                f.put("sollzins", format(v[2]));
            }
            case "depot" -> {
                double depot = number(query, "depotvolumen") * v[0] / 100;
                double order = Math.max(v[3], v[1] + number(query, "ordervolumen") * v[2] / 100);
                f.put("kosten_depot", format(depot));
                f.put("kosten_order", format(order));
                f.put("kosten_gesamt", format(depot + number(query, "orderanzahl") * order));
            }
            case "crowdinvesting" -> {
                // laufzeit is the longest period in months, 0 takes any
                double months = number(query, "laufzeit");
                if (months > 0 && v[1] > months)
                    return null;
                f.put("interest_pa", format(v[0]));
                f.put("period", (int) v[1] + " Monate");
                f.put("place", offer.product.substring(offer.product.lastIndexOf(' ') + 1));
            }
            default -> {
                return null;
            }
        }
        return f;
    }

    static double number(Map<String, String> query, String key) {
        try {
            return Double.parseDouble(query.getOrDefault(key, "0").replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String format(double value) {
        return String.format(Locale.GERMANY, "%.2f", value);
    }
}
