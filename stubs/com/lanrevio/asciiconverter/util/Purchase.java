// Stand-in for the in-app billing helper, which can't be had here: a bought item.
package com.lanrevio.asciiconverter.util;

/**
 * Holds nothing, whereas the sample's Purchase carries the sku, order id and token.
 */
public class Purchase {}
