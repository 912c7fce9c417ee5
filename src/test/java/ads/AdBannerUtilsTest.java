/*
 * Checks the static helpers of AdBannerUtils under Robolectric, which supplies Bundle and the HTML
 * conversion. The helpers cover hyphen stripping, repeated entity decoding, tag stripping, and a
 * country code computed once in upper case. The last test reads an offers XML that a local HTTP
 * server serves. Each test calls the helpers directly and needs no activity.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text helpers and the offers XML reader of AdBannerUtils. */
@RunWith(RobolectricTestRunner.class)
public class AdBannerUtilsTest {

    @Test
    public void stripHyphensRemovesHyphensOnlyBeforeALowerCaseLetter() {
        // A hyphen is dropped only when a character precedes it and a lower-case letter follows.
        // "Tages-geld-konto" loses both of its hyphens, "Baden-Baden" keeps its hyphen because an
        // upper-case B follows, and a leading or trailing hyphen stays.
        assertEquals("Email", AdBannerUtils.stripHyphens("E-mail"));
        assertEquals("Tagesgeldkonto", AdBannerUtils.stripHyphens("Tages-geld-konto"));
        assertEquals("Baden-Baden", AdBannerUtils.stripHyphens("Baden-Baden"));
        assertEquals("-mail", AdBannerUtils.stripHyphens("-mail"));
        assertEquals("mail-", AdBannerUtils.stripHyphens("mail-"));
    }

    @Test
    public void decodeEntitiesRepeatsUntilNothingIsLeftAndKeepsUnknownOnes() {
        // "&amp;uuml;" becomes "&uuml;" after one pass and "ü" after a second, so decoding runs
        // more than once. An entity it does not know, such as "&foo;", is left as written next to
        // the decoded ones.
        assertEquals("ü", AdBannerUtils.decodeEntities("&amp;uuml;"));
        assertEquals("Zins &foo; – 5 € - 6", AdBannerUtils.decodeEntities("Zins &foo; – 5 &euro; &ndash; 6"));
        assertEquals("a & b", AdBannerUtils.decodeEntities("a &amp; b"));
        assertNull(AdBannerUtils.decodeEntities(null));
    }

    @Test
    public void stripTagsAndFromHtmlGiveText() {
        // The trailing space is trimmed. Only a complete tag on one line is removed: a lone "<"
        // survives, and a tag split by a newline is kept as text.
        assertEquals("x", AdBannerUtils.stripTags("<b>x</b> "));
        assertEquals("a < b", AdBannerUtils.stripTags("a < b"));
        assertEquals("<b\n>x", AdBannerUtils.stripTags("<b\n>x"));
        assertNull(AdBannerUtils.stripTags(null));
        assertEquals("fett & mehr", AdBannerUtils.fromHtml("<b>fett</b> &amp; mehr").toString());
        assertNull(AdBannerUtils.fromHtml(null));
    }

    @Test
    public void getCountryIsComputedOnceInUpperCase() {
        // After the first call the default locale is switched to a country different from the
        // current one. The second call still returns the first value, which shows the result is
        // cached. The finally block restores the locale so later tests see the original one.
        Locale before = Locale.getDefault();
        String country = AdBannerUtils.getCountry();
        try {
            assertEquals(country.toUpperCase(Locale.ENGLISH), country);
            Locale.setDefault(before.getCountry().equals("FR") ? Locale.ITALY : Locale.FRANCE);
            assertEquals(country, AdBannerUtils.getCountry());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void parseProductsReadsEachProductWithTheLogoFallbackAndNullWhenNothingAnswers() throws Exception {
        // The first product has no logo element and an empty leer element. The second has a logo
        // whose path has two segments. The third has neither a logo nor a bank that any logo rule
        // covers.
        byte[] xml = ("<products><product><bank>EXPORO</bank><produkt>A &amp; B</produkt><leer/></product>"
                + "<product><bank>Nordbank</bank><logo>http://127.0.0.1/120076/7.png</logo></product>"
                + "<product><bank>Unbekannt</bank></product></products>").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system choose a free loopback port. The handler answers every path with
        // the same XML and closes the exchange.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, xml.length);
            exchange.getResponseBody().write(xml);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/webservice.php";
        ArrayList<Bundle> products;
        try {
            products = AdBannerUtils.parseProducts(url);
        } finally {
            server.stop(0);
        }
        assertEquals(3, products.size());
        assertEquals("A & B", products.get(0).getString("produkt"));
        assertFalse(products.get(0).containsKey("leer"));
        // The first product still gets a fixed logo URL, while the third gets none, so the
        // fallback depends on the bank. The second product's logo loses its first path segment.
        assertEquals("https://bilder.financeads.net/200050/1036.png", products.get(0).getString("logo"));
        assertEquals("http://127.0.0.1/7.png", products.get(1).getString("logo"));
        assertNull(products.get(2).getString("logo"));
        // After stop(0) nothing listens on that port, so a second read returns null rather than
        // throwing.
        assertNull(AdBannerUtils.parseProducts(url));
    }
}
