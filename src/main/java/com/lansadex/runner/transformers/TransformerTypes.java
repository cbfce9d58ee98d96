package com.lansadex.runner.transformers;

/**
 * The kinds of markup a transformer parses.
 */
public enum TransformerTypes
{
	HTML, JS, TEXT, WML, WML_SCRIPT, CSS
}
