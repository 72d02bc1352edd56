/*
 * A URL plus a flag; parseUrl sets internal false only after stripping a prefix.
 */
package com.solsatra.glads;

class ParsedUrl {
	public String url;
	public boolean internal;

	public ParsedUrl(String url, boolean internal) {
		this.url = url;
		this.internal = internal;
	}
}
