package com.lansadex.tags.taglib.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lansadex.tags.TagPage;

import org.junit.Test;

/**
 * A page with logic tags comes out of the tag engine as the HTML they compute.
 */
public class LogicTagsTest
{
	@Test
	public void logicTagsComputeThePage() throws Exception
	{
		TagPage page = new TagPage()
			.Text("<body>")
			.Tag("logic.variable", "pt:key", "name", "pt:value", "World")
			.Text("<p>Hello ").Tag("logic.value", "pt:value", "$name").Text("</p>")
			.Tag("logic.concat", "pt:value1", "$name", "pt:value2", "!", "pt:key", "shout")
			.Tag("logic.value", "pt:value", "$shout")
			// a collection of data objects, looped over with a separator between items
			.Open("logic.collection", "pt:key", "people")
			.Tag("logic.data", "name", "Ann", "age", "31")
			.Tag("logic.data", "name", "Bob", "age", "12")
			.Close("logic.collection")
			.Text("<ul>")
			.Open("logic.foreach", "pt:data", "people", "pt:var", "p")
			.Text("<li>").Tag("logic.value", "pt:value", "$p.name").Text("</li>")
			.Open("logic.separator").Text("|").Close("logic.separator")
			.Close("logic.foreach")
			.Text("</ul>")
			// expressions feeding if/iftrue/iffalse, nested
			.Tag("logic.variable", "pt:key", "count", "pt:value", "2")
			.Tag("logic.intexpr", "pt:expr", "($count) > 1", "pt:key", "many")
			.Tag("logic.stringexpr", "pt:expr", "($name) == World", "pt:key", "isWorld")
			.Tag("logic.boolexpr", "pt:expr", "($many) && ($isWorld)", "pt:key", "both")
			.Open("logic.collection", "pt:key", "names")
			.Tag("logic.variable", "pt:value", "Ann").Tag("logic.variable", "pt:value", "Bob")
			.Close("logic.collection")
			.Tag("logic.containsexpr", "pt:expr", "($names) contains Cid", "pt:key", "hasCid")
			.Open("logic.if", "pt:expr", "$both")
			.Open("logic.iftrue")
			.Text("[both ")
			.Open("logic.if", "pt:expr", "$hasCid")
			.Open("logic.iftrue").Text("cid").Close("logic.iftrue")
			.Open("logic.iffalse").Text("no cid").Close("logic.iffalse")
			.Close("logic.if")
			// the outer result is back once the inner if is done
			.Open("logic.iftrue").Text(" still true").Close("logic.iftrue")
			.Text("]")
			.Close("logic.iftrue")
			.Open("logic.iffalse").Text("[not both]").Close("logic.iffalse")
			.Close("logic.if")
			.Text("</body>");

		// no <html> in the page, so the engine put a head with the headincludes tag first
		assertEquals("<head></head><body><p>Hello World</p>World!<ul><li>Ann</li>|<li>Bob</li></ul>"
			+ "[both no cid still true]</body>", page.Process());
	}

	/**
	 * Tags of unknown libraries pass through as markup; misused tags become comments that say why.
	 */
	@Test
	public void misusedTagsBecomeComments() throws Exception
	{
		String html = new TagPage()
			.Open("other.box", "pt:size", "2", "class", "x").Text("in").Close("other.box")
			.Open("logic.iftrue").Text("orphan").Close("logic.iftrue")
			.Tag("logic.value")
			.Tag("logic.nosuchtag")
			.Process();
		assertTrue(html, html.startsWith("<head></head><pt:other.box pt:size=\"2\" class=\"x\">in</pt:other.box><!--"));
		assertTrue(html, html.contains("Tag iftrue in library logic used incorrectly: Tag iftrue missing required parent tag (if)."));
		assertTrue(html, html.contains("Missing required attribute value in tag value."));
		assertTrue(html, html.contains("Could not find tag nosuchtag in library logic."));
		assertFalse(html, html.contains("orphan"));
	}
}
