/*
 * Static helpers for an Android app. They put an adaptive banner ad into a container, clean up
 * text taken from HTML and XML, turn an XML product feed into a list of Bundles, and read the
 * device country. The banner path runs findBannerContainer, then attachBanner, which posts loadAd
 * onto the container's queue so the ad is sized once the container has a width. parseProducts
 * reaches the network through loadDocument and fetchDocument. The entity table, the bank table and
 * the cached country code are static state shared by all callers.
 */
package ads;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import com.lanrevo.android.finanzvergleich.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AdBannerUtils {

    /**
     * Looks up the view with id ad_container in the activity's current layout and hands it to
     * attachBanner. It returns null for a null activity, and also when the layout has no such
     * view.
     */
    public static FrameLayout findBannerContainer(Activity activity) {
        if (activity == null) {
            return null;
        }
        return attachBanner(activity, activity.findViewById(R.id.ad_container));
    }

    public static FrameLayout attachBanner(final Activity activity, final FrameLayout layout) {
        if (activity == null) {
            return null;
        }
        if (layout != null) {
            // Posting defers loadAd until the queued runnable runs, normally after layout, so
            // loadAd can read a non-zero width. The container is returned at once, before any ad
            // is loaded.
            layout.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(activity, layout);
                }
            });
        }
        return layout;
    }

    /**
     * Removes every hyphen when the first hyphen is not at position 0, is followed by a character,
     * and that character equals its own German lower-case form. For example, "E-mail" becomes
     * "Email", "Nord-Ost" stays as it is, and "A-1" becomes "A1" because a digit has no lower
     * case. The input must not be null.
     */
    public static String stripHyphens(String input) {
        int indexOf = input.indexOf("-");
        if (indexOf > 0 && indexOf + 1 < input.length()) {
            // check if first character after '-' is lower case
            String lower = input.substring(indexOf + 1, indexOf + 2);
            if (lower.equals(lower.toLowerCase(Locale.GERMAN))) {
                // it is lower case -> strip '-'
                input = input.replace("-", "");
            }
        }
        return input;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (html == null) return null;
        Spanned result;
        // API 24 and later take a flags argument; 0 is FROM_HTML_MODE_LEGACY, which matches the
        // one-argument form used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, 0);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Maps each entity, spelled exactly with its ampersand and semicolon, to its replacement text.
     * Lookups are case sensitive, so "&Auml;" and "&auml;" are separate keys, and a numeric
     * reference decodes only if it is listed here. Dashes become a plain hyphen and the ellipsis
     * becomes three dots.
     */
    private static final Map entityMap = new HashMap();

    static {
        entityMap.put("&amp;", "&");
        entityMap.put("&Agrave;", "À");
        entityMap.put("&Aacute;", "Á");
        entityMap.put("&Acirc;", "Â");
        entityMap.put("&Atilde;", "Ã");
        entityMap.put("&Auml;", "Ä");
        entityMap.put("&Aring;", "Å");

        entityMap.put("&AElig;", "Æ");
        entityMap.put("&Ccedil;", "Ç");

        entityMap.put("&Egrave;", "È");
        entityMap.put("&Eacute;", "É");
        entityMap.put("&Ecirc;", "Ê");
        entityMap.put("&Euml;", "Ë");

        entityMap.put("&Igrave;", "Ì");
        entityMap.put("&Iacute;", "Í");
        entityMap.put("&Icirc;", "Î");
        entityMap.put("&Iuml;", "Ï");

        entityMap.put("&ETH;", "Ð");
        entityMap.put("&Ntilde;", "Ñ");

        entityMap.put("&Ograve;", "Ò");
        entityMap.put("&Oacute;", "Ó");
        entityMap.put("&Ocirc;", "Ô");
        entityMap.put("&Otilde;", "Õ");
        entityMap.put("&Ouml;", "Ö");
        entityMap.put("&Oslash;", "Ø");

        entityMap.put("&Ugrave;", "Ù");
        entityMap.put("&Uacute;", "Ú");
        entityMap.put("&Ucirc;", "Û");
        entityMap.put("&Uuml;", "Ü");

        entityMap.put("&Yacute;", "Ý");

        entityMap.put("&THORN;", "Þ");
        entityMap.put("&szlig;", "ß");

        entityMap.put("&agrave;", "à");
        entityMap.put("&aacute;", "á");
        entityMap.put("&acirc;", "â");
        entityMap.put("&atilde;", "ã");
        entityMap.put("&auml;", "ä");
        entityMap.put("&aring;", "å");
        entityMap.put("&aelig;", "æ");

        entityMap.put("&ccedil;", "ç");

        entityMap.put("&egrave;", "è");
        entityMap.put("&eacute;", "é");
        entityMap.put("&ecirc;", "ê");
        entityMap.put("&euml;", "ë");

        entityMap.put("&igrave;", "ì");
        entityMap.put("&iacute;", "í");
        entityMap.put("&icirc;", "î");
        entityMap.put("&iuml;", "ï");

        entityMap.put("&eth;", "ð");
        entityMap.put("&ntilde;", "ñ");

        entityMap.put("&ograve;", "ò");
        entityMap.put("&oacute;", "ó");
        entityMap.put("&ocirc;", "ô");
        entityMap.put("&otilde;", "õ");
        entityMap.put("&ouml;", "ö");
        entityMap.put("&oslash;", "ø");

        entityMap.put("&ugrave;", "ù");
        entityMap.put("&uacute;", "ú");
        entityMap.put("&ucirc;", "û");
        entityMap.put("&uuml;", "ü");

        entityMap.put("&yacute;", "ý");

        entityMap.put("&thorn;", "þ");
        entityMap.put("&yuml;", "ÿ");

        entityMap.put("&#039;", "'");
        entityMap.put("&#39;", "'");
        entityMap.put("&euro;", "€");
        entityMap.put("&quot;", "\"");
        entityMap.put("&nbsp;", " ");
        entityMap.put("&bdquo;", "\u201e");
        entityMap.put("&ldquo;", "“");
        entityMap.put("&lsquo;", "‘");
        entityMap.put("&rsquo;", "’");
        entityMap.put("&sbquo;", "‚");
        entityMap.put("&rdquo;", "”");
        entityMap.put("&raquo;", "»");
        entityMap.put("&laquo;", "«");
        entityMap.put("&rsaquo;", "›");
        entityMap.put("&lsaquo;", "‹");
        entityMap.put("&ndash;", "-");
        entityMap.put("&mdash;", "-");
        entityMap.put("&hellip;", "...");
        entityMap.put("&pound;", "£");
        entityMap.put("&hearts;", "♥");
        entityMap.put("&curren;", "¤");

        entityMap.put("&#261;", "ą");
        entityMap.put("&#263;", "ć");
        entityMap.put("&#281;", "ę");
        entityMap.put("&#322;", "ł");
        entityMap.put("&#324;", "ń");
        entityMap.put("&#346;", "Ś");
        entityMap.put("&#347;", "ś");
        entityMap.put("&#380;", "ż");

        entityMap.put("&#8217;", "’");
    }

    /**
     * Repeats full passes until one replaces nothing, so "&amp;uuml;" ends as "ü". Each pass
     * shortens the string, so recursion ends. Unknown entities stay as written.
     */
    public static String decodeEntities(String htmlIn) {
        if (htmlIn == null) {
            return null;
        }
        // A string without both an ampersand and a semicolon cannot hold any key, so it is
        // returned unchanged without scanning the table.
        if (htmlIn.contains("&") && htmlIn.contains(";")) {
            // contains an entity (maybe)
            boolean found = false;
            // HashMap key order is unspecified, so the order of replacements within one pass
            // varies. An entity produced by an earlier replacement is caught in the same pass or
            // the next one.
            Set keys = entityMap.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                if (htmlIn.contains(key)) {
                    htmlIn = htmlIn.replace(key, (String) entityMap.get(key));
                    found = true;
                }
            }
            if (found) {
                // there might be more entities remaining
                return decodeEntities(htmlIn);
            }
        }
        return htmlIn;
    }

    public static String stripTags(String html) {
        if (html == null) {
            return null;
        }
        // The lazy pattern removes each "<...>" span separately. Because '.' does not match line
        // breaks, a tag split over two lines stays. Example: " <b>Hi</b> " gives "Hi" after
        // trimming.
        return html.replaceAll("\\<.*?\\>", "").trim();
    }

    protected static Document loadDocument(String url) {
        return fetchDocument(url);
    }

    /**
     * Parses the XML at the given URL with a blocking read on the calling thread, so on Android it
     * must run off the main thread. Any failure, from a malformed URL to I/O or parse errors, is
     * printed and yields null.
     */
    public static Document fetchDocument(String url) {
        Document result = null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // keep the parser from loading external entities where the parser supports it
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception ignored) {
            }
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            URL fileUrl = new URL(url);
            try (InputStream stream = fileUrl.openConnection().getInputStream()) {
                result = documentBuilder.parse(stream);
            }
        } catch (Exception ex) {
            System.out.println("e=" + ex.getMessage());
        }
        return result;
    }

    /**
     * Maps an exact, case-sensitive value of a product's bank field to the numeric id that
     * parseProducts uses to build a fallback logo address.
     */
    private static final Map bankIds = new HashMap();

    static {
        bankIds.put("Seedmatch", "981");
        bankIds.put("Immofunding", "1670");
        bankIds.put("kapilendo", "1097");
        bankIds.put("RSP Capital Consult", "306");
        bankIds.put("econeers", "1772");
        bankIds.put("EXPORO", "1036");
    }

    /**
     * Returns null when the feed could not be loaded. Otherwise it returns one Bundle per product
     * element found anywhere under the root, which may be an empty list.
     */
    public static ArrayList parseProducts(String findProductsUrl) {
        Document xmlDocument = loadDocument(findProductsUrl);
        if (xmlDocument == null) {
            return null;
        }

        Element rootElement = xmlDocument.getDocumentElement();
        final ArrayList productList = new ArrayList();

        NodeList productNodes = rootElement.getElementsByTagName("product");
        for (int productIndex = 0; productIndex < productNodes.getLength(); productIndex++) {
            Node productNode = productNodes.item(productIndex);
            final Bundle productData = new Bundle();

            if (productNode.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) productNode;
                NodeList children = element.getChildNodes();

                // Only element children with content become entries: the tag name is the key, and
                // a repeated tag overwrites the earlier value.
                for (int childIndex = 0; childIndex < children.getLength(); childIndex++) {
                    Node child = children.item(childIndex);
                    if ((child.getNodeType() == Node.ELEMENT_NODE) && (child.getFirstChild() != null)) {
                        final String key = child.getNodeName();

                        String value = "";
                        NodeList valueNodes = child.getChildNodes();
                        // Joins the node values of all children, so text split into several text
                        // or CDATA pieces becomes one string.
                        for (int valueIndex = 0; valueIndex < valueNodes.getLength(); valueIndex++) {
                            Node valueNode = valueNodes.item(valueIndex);
                            value += valueNode.getNodeValue();
                        }
                        productData.putString(key, value);
                    }
                }
            }
            // Without a logo entry, an address is derived from the bank table; a bank mapped to
            // "981" gives an address ending in "/981.png". An unknown or missing bank leaves the
            // logo null.
            String logo = productData.getString("logo");
            if (logo == null) {
                String bank = productData.getString("bank");
                if (bank != null) {
                    String campaignId = (String) bankIds.get(bank);
                    if (campaignId != null) {
                        logo = "https://bilder.financeads.net/200050/" + campaignId + ".png";
                    }
                }
            }
            if (logo != null) {
                // Every occurrence of the segment "120076/" is removed, whether the logo came from
                // the feed or from the fallback.
                logo = logo.replace("120076/", "");
            }
            // The key is always written, so consumers find "logo" present even when its value is
            // null.
            productData.putString("logo", logo);

            productList.add(productData);
        }

        return productList;
    }

    /**
     * Cached country code, filled lazily by getCountry and never reset, so later locale changes
     * are not seen.
     */
    private static String countryCode = null;

    public static String getCountry() {
        if (countryCode == null) {
            Locale locale = Locale.getDefault();
            if (locale == null) {
                // Falls back to "DE" only when no default locale is returned; otherwise the
                // locale's country is upper-cased with English rules.
                countryCode = "DE";
            } else {
                countryCode = locale.getCountry().toUpperCase(Locale.ENGLISH);
            }
        }
        return countryCode;
    }

    /**
     * Replaces whatever the container holds with a new AdView for the app's ad unit id, sizes it
     * as an anchored adaptive banner for the container width, and starts an ad request.
     */
    private static void loadAd(Activity activity, FrameLayout bannerContainer) {
        BaseAdView adView = new AdView(activity);
        String adUnitId = activity.getString(R.string.ad_unit_id);
        adView.setAdUnitId(adUnitId);
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float bannerWidth = bannerContainer.getWidth();
        // A container that has not yet been measured reports width 0, so the full screen width in
        // pixels is used instead.
        if (bannerWidth == 0) {
            bannerWidth = outMetrics.widthPixels;
        }
        // The ad size API takes density-independent pixels. For example, 1080 px at density 2.75
        // gives 392.7, which the int cast truncates to 392.
        float adWidth = bannerWidth / density;
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) adWidth);
        adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);
    }
}
