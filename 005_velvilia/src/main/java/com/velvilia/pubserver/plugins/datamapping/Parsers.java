package com.velvilia.pubserver.plugins.datamapping;

/**
 * Class to keep simple parsers in one place
 */
public class Parsers {

    /**
     * Only static helpers, so instances are never created.
     */
    private Parsers() {
        // Intentional blank
    }

    /**
     * Returns the price as a String
     * 
     * @param price Double with the price
     * @return the price as text
     */
    public static String getPrice(double price) {
        // Uses Java's default double text, for example 1.5 gives "1.5" and 1e7 gives "1.0E7".
        String out = "";
        out = Double.toString(price);
        return out;
    }

    /**
     * Returns the prices from a input string which has both a price and a currency
     * Removes the currency string as sent as input
     * 
     * @param price text containing price and currency
     * @param currSymbol currency text to remove
     * @return the price without the currency
     */
    public static String getPrice(String price, String currSymbol) {
        String out = "";

        // Return only the price
        out = price.replace(currSymbol, "");

        return out;
    }
}
