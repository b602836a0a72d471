package com.velvilia.pubserver.plugins.dataprocessing;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for data processing.
 */
public class DataProcessingUtils {

    /***** HTML ENTITIES  ****/
    public static final Map<String, Integer> htmlEntities = new ConcurrentHashMap<>(256, 0.9f, 1);
    static {
        // The keys are entity names without '&' and ';', and the values are decimal UTF-16 code
        // units. The map is filled once when the class loads and is public and mutable, so entries
        // put in later by other code also apply to replaceNamedEntities.
        htmlEntities.put("Aacute", 193);       // capital 'A', acute or grave accent
        htmlEntities.put("aacute", 225);       // small 'a', acute or grave accent
        htmlEntities.put("Acirc", 194);        // capital 'A', circumflex
        htmlEntities.put("acirc", 226);        // small 'A', circumflex
        htmlEntities.put("acute", 180);        // acute & grave accent
        htmlEntities.put("AElig", 198);        // capital 'AE' ligature
        htmlEntities.put("aelig", 230);        // small 'ae' ligature
        htmlEntities.put("Agrave", 192);       // capital 'A', acute or grave accent
        htmlEntities.put("agrave", 224);       // small 'a', acute or grave accent
        htmlEntities.put("alefsym", 8501);     // symbol
        htmlEntities.put("Alpha", 913);        // Greek capital alpha U+391
        htmlEntities.put("alpha", 945);
        htmlEntities.put("amp", 38);           // & ampersand U+26 ISOnum
        htmlEntities.put("and", 8743);         // & logical and, = wedge U+2227 ISOtech
        htmlEntities.put("ang", 8736);         // angle = U+2220 ISOamso
        htmlEntities.put("Aring", 197);        // capital 'A', ring
        htmlEntities.put("aring", 229);        // small 'a', ring
        htmlEntities.put("asymp", 8776);       // approximate, asymptotic U+2248 ISOamsr
        htmlEntities.put("Atilde", 195);       // capital 'A', tilde
        htmlEntities.put("atilde", 227);       // small 'a', tilde
        htmlEntities.put("Auml", 196);         // capital 'A', diaresis
        htmlEntities.put("auml", 228);         // small 'a', diaresis
        htmlEntities.put("bdquo", 8222);       // double low-9 quotation mark U+201E ISOnum
        htmlEntities.put("Beta", 914);         // Greek capital beta U+392
        htmlEntities.put("beta", 946);         // Greek small beta U+3B2 ISOgrk3
        htmlEntities.put("brvbar", 166);       // broken vertical bar (pipe) U+A6 ISOnum
        htmlEntities.put("bull", 8226);        // bullet, black small circle U+2022 ISOpub
        htmlEntities.put("cap", 8745);         // intersection, cap U+2229 ISOtech
        htmlEntities.put("Ccedil", 199);       // capital 'C', cedilla
        htmlEntities.put("ccedil", 231);       // small 'c', cedilla
        htmlEntities.put("cedil", 184);        // & spacing cedilla
        htmlEntities.put("cent", 162);         // cent sign
        htmlEntities.put("Chi", 935);          // Greek capital chi
        htmlEntities.put("chi", 967);          // Greek small chi U+3C7 ISOgrk3
        htmlEntities.put("circ", 710);         // & circumflex U+2C6 ISOpub
        htmlEntities.put("clubs", 9827);       // black club suit (shamrock) U+2663 ISOpub
        htmlEntities.put("cong", 8773);        // approximately equal to U+2245 ISOtech
        htmlEntities.put("copy", 169);         // copyright sign, U+A9
        htmlEntities.put("crarr", 8629);       // carriage return U+21B5 NEW
        htmlEntities.put("cup", 8746);         // union, abstract U+222A ISOtech
        htmlEntities.put("curren", 164);       // currency sign U+A4
        htmlEntities.put("dagger", 8224);      // dagger, obelisk U+2020 ISOpub
        htmlEntities.put("Dagger", 8225);      // double dagger U+2021 ISOpub
        htmlEntities.put("darr", 8595);        // down arrow U+2193 ISOnum
        htmlEntities.put("dArr", 8659);        // double down arrow U+21D3 ISOamsa
        htmlEntities.put("deg", 176);          // degree sign U+B0 ISOnum
        htmlEntities.put("Delta", 916);        // Greek capital delta U+394 ISOgrk3
        htmlEntities.put("delta", 948);        // Greek small delta U+3B4 ISOgrk3
        htmlEntities.put("diams", 9830);       // diamond suit U+2666 ISOpub
        htmlEntities.put("divide", 247);       // divide sign U+F7 ISOnum
        htmlEntities.put("Eacute", 201);       // capital 'E', acute or grave accent U+C9 ISOlat1
        htmlEntities.put("eacute", 233);       // small 'e', acute or grave accent U+E9 ISOlat1
        htmlEntities.put("Ecirc", 202);        // capital 'E', circumflex U+CA ISOlat1
        htmlEntities.put("ecirc", 234);        // small 'e', circumflex U+EA ISOlat1
        htmlEntities.put("Egrave", 200);       // capital 'E', acute or grave accent U+C8 ISOlat1
        htmlEntities.put("egrave", 232);       // small 'e', acute or grave accent U+E8 ISOlat1
        htmlEntities.put("empty", 8709);       // empty set U+2205 ISOamso
        htmlEntities.put("emsp", 8195);        // em space U+2003 ISOpub
        htmlEntities.put("ensp", 8194);        // en space U+2002 ISOpub
        htmlEntities.put("Epsilon", 917);      // Greek capital epsilon U+395 ISOgrk3
        htmlEntities.put("epsilon", 949);      // Greek small epsilon U+3B5 ISOgrk3
        htmlEntities.put("equiv", 8801);       // identical to U+2261 ISOtech
        htmlEntities.put("Eta", 919);          // Greek capital eta U+397
        htmlEntities.put("eta", 951);          // Greek small eta U+3B7 ISOgrk3
        htmlEntities.put("ETH", 208);          // capital 'Eth', Icelandic U+D0 ISOlat1
        htmlEntities.put("eth", 240);          // small 'Eth', Icelandic U+F0 ISOlat1
        htmlEntities.put("Euml", 203);         // capital 'E', diaresis U+CB ISOlat1
        htmlEntities.put("euml", 235);         // small 'e', diaresis U+EB ISOlat1
        htmlEntities.put("euro", 8364);        // euro sign, = capital 'E' with two strikes
        htmlEntities.put("exist", 8707);       // there exists U+2203 ISOtech
        htmlEntities.put("fnof", 402);         // Latin small f with hook U+192 ISOtech
        htmlEntities.put("forall", 8704);      // for all U+2200 ISOtech
        htmlEntities.put("frac12", 189);       // fraction one-half U+BD ISOnum
        htmlEntities.put("frac14", 188);       // fraction one-quarter U+BC ISOnum
        htmlEntities.put("frac34", 190);       // fraction three-quarters U+BE ISOnum
        htmlEntities.put("frasl", 8260);       // fraction slash U+2044 NEW
        htmlEntities.put("Gamma", 915);        // Greek capital gamma U+393 ISOgrk3
        htmlEntities.put("gamma", 947);        // Greek small gamma U+3B3 ISOgrk3
        htmlEntities.put("ge", 8805);          // greater-than or equal to U+2265 ISOtech
        htmlEntities.put("gt", 62);            // > greater-than sign U+3E ISOnum
        htmlEntities.put("harr", 8596);        // left right arrow U+2194 ISOamsa
        htmlEntities.put("hArr", 8660);        // left right double arrow U+21D4 ISOamsa
        htmlEntities.put("hearts", 9829);      // black heart suit (valentine) U+2665 ISOpub
        htmlEntities.put("hellip", 8230);      // horizontal ellipsis, three dot leader U+2026 ISOpub
        htmlEntities.put("Iacute", 205);       // capital 'I', acute or grave accent U+CD ISOlat1
        htmlEntities.put("iacute", 237);       // small 'i', acute or grave accent U+ED ISOlat1
        htmlEntities.put("Icirc", 206);        // capital 'I', circumflex U+CE ISOlat1
        htmlEntities.put("icirc", 238);        // small 'i', circumflex U+EE ISOlat1
        htmlEntities.put("iexcl", 161);        // inverted exclamation mark U+A1 ISOnum
        htmlEntities.put("Igrave", 204);       // capital 'I', acute or grave accent U+CC ISOlat1
        htmlEntities.put("igrave", 236);       // small 'i', acute or grave accent U+EC ISOlat1
        htmlEntities.put("image", 8465);       // Blackletter capital I, imaginary part U+2111 ISOamso
        htmlEntities.put("infin", 8734);       // infinity U+221E ISOtech
        htmlEntities.put("int", 8747);         // integral U+222B ISOtech
        htmlEntities.put("Iota", 921);         // Greek capital iota U+399
        htmlEntities.put("iota", 953);         // Greek small iota U+3B9 ISOgrk3
        htmlEntities.put("iquest", 191);       // inverted question mark U+BF ISOnum
        htmlEntities.put("isin", 8712);        // element of U+2208 ISOtech
        htmlEntities.put("Iuml", 207);         // capital 'I', diaresis U+CF ISOlat1
        htmlEntities.put("iuml", 239);         // small 'i', diaresis U+EF ISOlat1
        htmlEntities.put("Kappa", 922);        // Greek capital kappa U+39A
        htmlEntities.put("kappa", 954);        // Greek small kappa U+3BA ISOgrk3
        htmlEntities.put("Lambda", 923);       // Greek capital lambda U+39B ISOgrk3
        htmlEntities.put("lambda", 955);       // Greek small lambda U+3BB ISOgrk3
        htmlEntities.put("lang", 9001);        // left-pointing angle bracket U+2329 ISOtech
        htmlEntities.put("laquo", 171);        // angle quotation mark, left U+AB ISOnum
        htmlEntities.put("larr", 8592);        // leftward arrow U+2190 ISOnum
        htmlEntities.put("lArr", 8656);        // leftward double arrow U+21D0 ISOamsa
        htmlEntities.put("lceil", 8968);       // left ceiling U+2308 ISOamsc
        htmlEntities.put("ldquo", 8220);       // left double quotation mark U+201C ISOnum
        htmlEntities.put("le", 8804);          // less-than or equal to U+2264 ISOtech
        htmlEntities.put("lfloor", 8970);      // left floor U+230A ISOamsc
        htmlEntities.put("lowast", 8727);      // asterisk operator U+2217 ISOtech
        htmlEntities.put("loz", 9674);         // lozenge U+25CA ISOpub
        htmlEntities.put("lrm", 8206);         // left-to-right mark, = LRM U+200E NEW RFC 2070
        htmlEntities.put("lsaquo", 8249);      // single left-pointing angle quotation mark U+2039 ISO proposed
        htmlEntities.put("lsquo", 8216);       // left single quotation mark U+2018 ISOnum
        htmlEntities.put("lt", 60);            // < less-than sign U+3C ISOnum
        htmlEntities.put("macr", 175);         // macron U+AF ISOdia
        htmlEntities.put("mdash", 8212);       // em dash U+2014 ISOpub
        htmlEntities.put("micro", 181);        // micro sign U+B5 ISOnum
        htmlEntities.put("middot", 183);       // middle dot, = Georgian comma U+B7 ISOnum
        htmlEntities.put("minus", 8722);       // minus sign U+2212 ISOtech
        htmlEntities.put("Mu", 924);           // Greek capital mu U+39C
        htmlEntities.put("mu", 956);           // Greek small mu U+3BC ISOgrk3
        htmlEntities.put("nabla", 8711);       // del, nabla U+2207 ISOtech
        htmlEntities.put("nbsp", 160);         // no-break space, = non-breaking space
        htmlEntities.put("ndash", 8211);       // en dash U+2013 ISOpub
        htmlEntities.put("ne", 8800);          // not equal to U+2260 ISOtech
        htmlEntities.put("ni", 8715);          // contains as member
        htmlEntities.put("not", 172);          // not sign U+AC ISOnum
        htmlEntities.put("notin", 8713);       // not an element of U+2209 ISOtech
        htmlEntities.put("nsub", 8836);        // not a subset of U+2284 ISOamsn
        htmlEntities.put("Ntilde", 209);       // capital 'N', tilde
        htmlEntities.put("ntilde", 241);       // small 'n', tilde
        htmlEntities.put("Nu", 925);           // Greek capital nu U+39D
        htmlEntities.put("nu", 957);           // Greek small nu U+3BD ISOgrk3
        htmlEntities.put("Oacute", 211);       // capital 'O', acute or grave accent U+D3 ISOlat1
        htmlEntities.put("oacute", 243);       // small 'o', acute or grave accent U+F3 ISOlat1
        htmlEntities.put("Ocirc", 212);        // capital 'O', circumflex U+D4 ISOlat1
        htmlEntities.put("ocirc", 244);        // small 'o', circumflex U+F4 ISOlat1
        htmlEntities.put("OElig", 338);        // capital ligature 'OE' U+152 ISOlat2
        htmlEntities.put("oelig", 339);        // small ligature 'oe' U+153 ISOlat2
        htmlEntities.put("Ograve", 210);       // capital 'O', acute or grave accent U+D2 ISOlat1
        htmlEntities.put("ograve", 242);       // small 'o', acute or grave accent U+F2 ISOlat1
        htmlEntities.put("oline", 8254);       // overline U+203E NEW
        htmlEntities.put("Omega", 937);        // Greek capital omega U+3A9 ISOgrk3
        htmlEntities.put("omega", 969);        // Greek small omega U+3C9 ISOgrk3
        htmlEntities.put("Omicron", 927);      // Greek capital omicron U+39F
        htmlEntities.put("omicron", 959);      // Greek small omicron U+3BF NEW
        htmlEntities.put("oplus", 8853);       // circled plus U+2295 ISOamsb
        htmlEntities.put("or", 8744);          // or, v U+2228 ISOtech
        htmlEntities.put("ordf", 170);         // feminine ordinal indicator U+AA ISOnum
        htmlEntities.put("ordm", 186);         // masculine ordinal indicator U+BA ISOnum
        htmlEntities.put("Oslash", 216);       // capital 'O', slash U+D8 ISOlat1
        htmlEntities.put("oslash", 248);       // small 'o', slash U+F8 ISOlat1
        htmlEntities.put("Otilde", 213);       // capital 'O', tilde U+D5 ISOlat1
        htmlEntities.put("otilde", 245);       // small 'o', tilde U+F5 ISOlat1
        htmlEntities.put("otimes", 8855);      // circled times U+2297 ISOamsb
        htmlEntities.put("Ouml", 214);         // capital 'O', diaresis U+D6 ISOlat1
        htmlEntities.put("ouml", 246);         // small 'o', diaresis U+F6 ISOlat1
        htmlEntities.put("para", 182);         // pilcrow (paragraph sign) U+B6 ISOnum
        htmlEntities.put("part", 8706);        // partial differential U+2202 ISOtech
        htmlEntities.put("permil", 8240);      // per mille sign U+2030 ISOtech
        htmlEntities.put("perp", 8869);        // up tack U+22A5 ISOtech
        htmlEntities.put("Phi", 934);          // Greek capital phi U+3A6 ISOgrk3
        htmlEntities.put("phi", 966);          // Greek small phi U+3C6 ISOgrk3
        htmlEntities.put("Pi", 928);           // Greek capital pi U+3A0 ISOgrk3
        htmlEntities.put("pi", 960);           // Greek small pi U+3C0 ISOgrk3
        htmlEntities.put("piv", 982);          // pi symbol U+3D6 ISOgrk3
        htmlEntities.put("plusmn", 177);       // plus-minus sign U+B1 ISOnum
        htmlEntities.put("pound", 163);        // pound sign U+A3 ISOnum
        htmlEntities.put("prime", 8242);       // prime, minute, minutes U+2032 ISOtech
        htmlEntities.put("Prime", 8243);       // double prime, second, seconds U+2033 ISOtech
        htmlEntities.put("prod", 8719);        // n-ary product U+220F ISOamsb
        htmlEntities.put("prop", 8733);        // proportional to U+221D ISOtech
        htmlEntities.put("Psi", 936);          // Greek capital psi U+3A8 ISOgrk3
        htmlEntities.put("psi", 968);          // Greek small psi U+3C8 ISOgrk3
        htmlEntities.put("quot", 34);          // &#34; quotation mark U+22 ISOnum
        htmlEntities.put("radic", 8730);       // radical U+221A ISOtech
        htmlEntities.put("rang", 9002);        // right-pointing angle bracket U+232A ISOtech
        htmlEntities.put("raquo", 187);        // angle quotation mark, right U+BB ISOnum
        htmlEntities.put("rarr", 8594);        // rightward arrow U+2192 ISOnum
        htmlEntities.put("rArr", 8658);        // rightward double arrow U+21D2 ISOtech
        htmlEntities.put("rceil", 8969);       // right ceiling U+2309 ISOamsc
        htmlEntities.put("rdquo", 8221);       // right double quotation mark U+201D ISOnum
        htmlEntities.put("real", 8476);        // blackletter capital R, real part symbol U+211C ISOamso
        htmlEntities.put("reg", 174);          // registered sign, = registered trade mark sign U+AE ISOnum
        htmlEntities.put("rfloor", 8971);      // right floor U+230B ISOamsc
        htmlEntities.put("Rho", 929);          // Greek capital rho U+3A1
        htmlEntities.put("rho", 961);          // Greek small rho U+3C1 ISOgrk3
        htmlEntities.put("rlm", 8207);         // Right-To-Left mark U+200F
        htmlEntities.put("rsaquo", 8250);      // single right-pointing angle quotation mark U+203A ISO proposed
        htmlEntities.put("rsquo", 8217);       // right single quotation mark U+2019 ISOnum
        htmlEntities.put("sbquo", 8218);       // single low-9 quotation mark U+201A NEW
        htmlEntities.put("Scaron", 352);       // capital S with caron U+160 ISOlat2
        htmlEntities.put("scaron", 353);       // small S with caron U+161 ISOlat2
        htmlEntities.put("sdot", 8901);        // dot operator U+22C5 ISOamsb
        htmlEntities.put("sect", 167);         // section sign U+A7 ISOnum
        htmlEntities.put("shy", 173);          // soft hyphen U+AD ISOnum
        htmlEntities.put("Sigma", 931);        // Greek capital sigma U+3A3 ISOgrk3
        htmlEntities.put("sigma", 963);        // Greek small sigma U+3C3 ISOgrk3
        htmlEntities.put("sigmaf", 962);       // Greek small final sigma U+3C2 ISOgrk3
        htmlEntities.put("sim", 8764);         // tilde operator, = varies with = similar to U+223C ISOtech
        htmlEntities.put("spades", 9824);      // black spade suit U+2660 ISOpub
        htmlEntities.put("sub", 8834);         // subset of U+2282 ISOtech
        htmlEntities.put("sube", 8838);        // subset of or equal to U+2286 ISOtech
        htmlEntities.put("sum", 8721);         // n-ary sumation U+2211 ISOamsb
        htmlEntities.put("sup", 8835);         // superset of U+2283 ISOtech
        htmlEntities.put("sup1", 185);         // superscript one U+B9 ISOnum
        htmlEntities.put("sup2", 178);         // superscript two U+B2 ISOnum
        htmlEntities.put("sup3", 179);         // superscript three U+B3 ISOnum
        htmlEntities.put("supe", 8839);        // superset of or equal to U+2287 ISOtech
        htmlEntities.put("szlig", 223);        // small sharp s, German (sz ligature) U+DF ISOlat1
        htmlEntities.put("Tau", 932);          // Greek capital tau U+3A4
        htmlEntities.put("tau", 964);          // Greek small tau U+3C4 ISOgrk3
        htmlEntities.put("there4", 8756);      // therefore U+2234 ISOtech
        htmlEntities.put("Theta", 920);        // Greek capital theta U+398 ISOgrk3
        htmlEntities.put("theta", 952);        // Greek small theta U+3B8 ISOgrk3
        htmlEntities.put("thetasym", 977);     // Greek small theta symbol U+3D1 NEW
        htmlEntities.put("thinsp", 8201);      // thin space U+2009 ISOpub
        htmlEntities.put("THORN", 222);        // capital THORN, Icelandic U+DE ISOlat1
        htmlEntities.put("thorn", 254);
        htmlEntities.put("tilde", 732);        // small tilde U+2DC ISOdia
        htmlEntities.put("times", 215);        // multiplication sign U+D7 ISOnum
        htmlEntities.put("trade", 8482);       // trade mark sign U+2122 ISOnum
        htmlEntities.put("Uacute", 218);       // capital 'U', acute or grave accent U+DA ISOlat1
        htmlEntities.put("uacute", 250);       // small 'u', acute or grave accent U+FA ISOlat1
        htmlEntities.put("uarr", 8593);        // upward arrow U+2191 ISOnum
        htmlEntities.put("uArr", 8657);        // upward double arrow U+21D1 ISOamsa
        htmlEntities.put("Ucirc", 219);        // capital 'U', circumflex U+DB ISOlat1
        htmlEntities.put("ucirc", 251);        // small 'u', circumflex U+FB ISOlat1
        htmlEntities.put("Ugrave", 217);       // capital 'U', acute or grave accent U+D9 ISOlat1
        htmlEntities.put("ugrave", 249);       // small 'u', acute or grave accent U+F9 ISOlat1
        htmlEntities.put("uml", 168);          // diaeresis U+A8 ISOdia
        htmlEntities.put("upsih", 978);        // Greek upsilon with hook symbol U+3D2 NEW
        htmlEntities.put("Upsilon", 933);      // Greek capital upsilon, U+3A5 ISOgrk3
        htmlEntities.put("upsilon", 965);      // Greek small upsilon, U+3C5 ISOgrk3
        htmlEntities.put("Uuml", 220);         // capital 'U', diaresis U+DC ISOlat1
        htmlEntities.put("uuml", 252);         // small 'u', diaresis U+FC ISOlat1
        htmlEntities.put("weierp", 8472);      // script capital P, power set U+2118 ISOamso
        htmlEntities.put("Xi", 926);           // Greek capital xi U+39E
        htmlEntities.put("xi", 958);           // Greek small xi U+3BE ISOgrk3
        htmlEntities.put("Yacute", 221);       // capital 'Y', acute or grave accent U+DD ISOlat1
        htmlEntities.put("yacute", 253);       // small 'y', acute or grave accent U+FD ISOlat1
        htmlEntities.put("yen", 165);          // yen sign U+A5 ISOnum
        htmlEntities.put("Yuml", 376);         // latin capital Y with diaeresis U+178 ISOlat2
        htmlEntities.put("yuml", 255);         // small 'y', diaresis U+FF ISOlat1
        htmlEntities.put("Zeta", 918);         // Greek capital zeta U+396
        htmlEntities.put("zeta", 950);         // Greek small zeta U+3B6 ISOgrk3
        htmlEntities.put("zwj", 8205);         // zero width joiner U+200D NEW RFC 2070
        htmlEntities.put("zwnj", 8204);        // zero width non-joiner U+200C NEW RFC 2070
    }

    /** hide constructor */
    private DataProcessingUtils() {
    }

    /**
     * Replace named HTML entities with their unicode equivalent.
     * @param str the input string
     * @return the input string where the named entities are replaced with their unicode equivalent
     */
    public static String replaceNamedEntities(String str) {
        // Entity names start with a letter and may contain digits, such as "frac12", "sup2" or
        // "there4", and numeric entities like "&#123;" are left for
        // replaceNumericEntities. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("&([A-Za-z][A-Za-z0-9]*);");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();

        // Index of the first input character not yet copied to sb. It always points at the end of
        // the previous match, or at 0 before the first one.
        int nextStart = 0;
        while (m.find()) {
            // The lookup is case-sensitive, matching the table, where "Dagger" and "dagger" or
            // "AElig" and "aelig" are different entries. A name that is absent from the table
            // gives null.
            Integer unicode = htmlEntities.get(m.group(1));

            // Copies the plain text between the previous match and this one. Without it,
            // everything outside the entities would be lost.
            sb.append(str.substring(nextStart, m.start()));
            // An unknown name such as "&foo;" is copied back unchanged, so the call never fails on
            // names it does not know.
            if (unicode == null) {
                sb.append(m.group(0));
            } else {
                // Every value in the table is at most 9830, so it fits in one char. For example,
                // "&euro;" becomes the single char 8364.
                sb.append((char) unicode.intValue());
            }
            // The next gap starts after the semicolon, so the entity text itself is not copied a
            // second time.
            nextStart = m.end();
        }
        // Appends the tail after the last match. If there was no match at all, this is the whole
        // input, so a string without entities comes back unchanged. A null input throws
        // NullPointerException when the matcher is created.
        sb.append(str.substring(nextStart, str.length()));

        return sb.toString();
    }

    /**
     * Replace numeric HTML entities with their unicode equivalent.
     * @param str the input string
     * @return the input string where the numeric entities are replaced with their unicode equivalent
     */
    public static String replaceNumericEntities(String str) {
        // Only decimal forms match. Hex forms like "&#x41;" are left as they are, and so are named
        // entities.
        Pattern p = Pattern.compile("&#(\\d+);");
        Matcher m = p.matcher(str);
        StringBuilder sb = new StringBuilder();
        int nextStart = 0;
        while (m.find()) {
            // m.group(1) is e.g. '123' for '&#123;'
            sb.append(str.substring(nextStart, m.start()));
            // Integer.parseInt throws NumberFormatException when a digit run is beyond the int
            // range, for example "&#99999999999;". The value is appended as a full code point,
            // so "&#65;" becomes "A" and values above 65535 become a surrogate pair.
            sb.appendCodePoint(Integer.parseInt(m.group(1)));
            // Moves past this entity, so the next substring starts just after its semicolon.
            nextStart = m.end();
        }
        // Appends the text after the last entity. If there was none, the result equals the input.
        sb.append(str.substring(nextStart, str.length()));
        return sb.toString();
    }

    /**
     * Get the input string with the fist character set to lower case.<br />
     *
     * @param in the input string
     * @return the input string where the first character has been made lower case
     */
    public static String capatalizeStr(String in) {
        // Despite the method name, this makes only the first character lower case and keeps the
        // rest as it is, so "Hello" becomes "hello". An empty string throws
        // StringIndexOutOfBoundsException from charAt(0), and null throws NullPointerException.
        String output = Character.toLowerCase(in.charAt(0)) + in.substring(1);
        return output;
    }

}
