/*
 * Turns objects from the Content API SOAP client into short text for logs. Five API types each
 * become a tag of the form <TypeName name uuid>, except Folder, which shows its path in place of a
 * name. A null argument becomes the text null, and any other object uses its own toString().
 */
package com.lansadex.remote.prc.content.transport.client.instrumentation;

import com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate;
import com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.ContentItem;
import com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate.PresentationTemplate;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList.SelectionList;

public class ContentApiInstanceRenderer {

	/**
	 * Static and stateless. A null name, path or uuid inside a known type still renders, as the
	 * text null, because StringBuffer.append writes a null value that way.
	 */
	public static String render(Object it) {
		if (it == null) {
			return "null";
		} else {
			// The type tests run top to bottom, so an object that is an instance of more than one
			// of these types gets the first matching tag.
			if (it instanceof DataEntryTemplate) {
				final DataEntryTemplate det = (DataEntryTemplate) it;
				return new StringBuffer().append("<DataEntryTemplate ")
						.append(det.getName()).append(" ")
						.append(det.getUuid()).append(">").toString();
			} else if (it instanceof Folder) {
				final Folder f = (Folder) it;
				return new StringBuffer().append("<Folder ").append(f.getPath())
						.append(" ").append(f.getUuid()).append(">")
						.toString();
			} else if (it instanceof ContentItem) {
				final ContentItem item = (ContentItem) it;
				return new StringBuffer().append("<ContentItem ").append(
						item.getName()).append(" ").append(item.getUuid())
						.append(">").toString();
			} else if (it instanceof PresentationTemplate) {
				final PresentationTemplate template = (PresentationTemplate) it;
				return new StringBuffer().append("<PresentationTemplate ")
						.append(template.getName()).append(" ").append(
								template.getUuid()).append(">").toString();
			} else if (it instanceof SelectionList) {
				final SelectionList slist = (SelectionList) it;
				return new StringBuffer().append("<SelectionList ").append(
						slist.getName()).append(" ").append(slist.getUuid())
						.append(">").toString();
			} else {
				// This branch is reached only for non-null objects outside the five types, so
				// toString() is never called on null here.
				return it.toString();
			}
		}
	}
}
