/*
 * Decides which web injectors apply to an HTTP response and splices their text into the response
 * markup. The full performInjections pipeline narrows injectors in stages. The resource's
 * URL-pattern filters select injector sets, which are flattened into injectors. Those are then
 * kept by pagelet flag and content type, and each survivor's locator finds locations in the
 * markup. The locations are merged into one sorted, non-overlapping list and applied in a single
 * pass. init must run first, since it sets the logger every assertion uses, and
 * setInjectorLocatorBasicEvaluator must supply the locator service before markup is searched.
 */
package com.lansadex.runner.webinjector.eval;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorEvalService;
import com.lansadex.runner.webinjector.IInjectorLocatorBasic;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.runner.webinjector.IInjectorResourceFilterByUrlPattern;
import com.lansadex.runner.webinjector.IInjectorSet;
import com.lansadex.runner.webinjector.impl.IInjectLocation;
import com.lansadex.runner.webinjector.impl.IInjectorPreppedResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class InjectorEvalService implements IInjectorEvalService {
	public InjectorEvalService() {
		super();
	}

	/**
	 * Obtains the "WebInjector" logger from the application; other methods use logger without a
	 * null check.
	 */
	public void init(IRunnerApplication app) {
		this.app = app;
		logger = app.getLogger("WebInjector", this);
	}

	/**
	 * Supplies the service that calculateMatches delegates to for basic locators; until this is
	 * called, basicEval is null.
	 */
	public void setInjectorLocatorBasicEvaluator(
			IInjectorLocatorService basicEval) {
		this.basicEval = basicEval;
	}

	/**
	 * Returns the injectors of each injector set whose URL-pattern filter covers the request URL,
	 * in filter order. Each filter builds a stem from the resource's internal prefix plus its
	 * pattern, strips the protocol from both, and tests the URL with startsWith. A filter of any
	 * other kind aborts the whole call with a RunnerException.
	 */
	public List<IInjector> getMatchingInjectorsFilterByResource(
			IRunnerResource resource, String internalRequestUrl) {
		RunnerAssert.assertNotNull(logger, "The resource cannot be null", resource);
		RunnerAssert.assertTrue(logger,
				"The set of examined injectors cannot be null",
				((null != internalRequestUrl && !"".equals(internalRequestUrl))));

		List<IInjectorSet> results = new LinkedList<IInjectorSet>();

		// Step 1: Filter by request-url
		List<IInjectorResourceFilter> filters = resource.getInjectorFilters();
		logger
				.Debug(
						"Web Injector eval service starting for url={0}, examining {1} injector filters",
						internalRequestUrl, filters.size());
		for (IInjectorResourceFilter currFilter : filters) {
			if (currFilter instanceof IInjectorResourceFilterByUrlPattern) {
				IInjectorResourceFilterByUrlPattern currFilterByUrl = (IInjectorResourceFilterByUrlPattern) currFilter;

				// The plain prefix is preferred; the secure one is used only when the plain one is
				// null or empty, and the assertion below requires at least one.
				boolean bNullInternalUrlPrefix = (null == resource
						.getInternalURLPrefixStr())
						|| ("".equals(resource.getInternalURLPrefixStr()));
				boolean bNullInternalSecureUrlPrefix = (null == resource
						.getInternalSecureURLPrefixStr())
						|| ("".equals(resource.getInternalSecureURLPrefixStr()));
				RunnerAssert.assertFalse(logger,
						"Urls should not be null. This is an internal data error", (bNullInternalUrlPrefix && bNullInternalSecureUrlPrefix));
				String urlPrefix   =  bNullInternalUrlPrefix ? resource.getInternalSecureURLPrefixStr() : resource.getInternalURLPrefixStr();
				String urlSuffix = ((IInjectorResourceFilterByUrlPattern) currFilter)
						.getUrlPattern();
				if (null == urlSuffix) {
					urlSuffix = "";
				}

				// At this point, the urlPrefix and urlSuffix represent the
				// filter
				// Now, we create the canonical url from the filter

				urlPrefix = stripProtocol(urlPrefix);
				internalRequestUrl = stripProtocol(internalRequestUrl);
				// Holds the index of the first slash, where host and optional port end and the
				// path begins.
				int portIndex = urlPrefix.indexOf('/');
				String defaultPort = bNullInternalUrlPrefix ? ":443" : ":80";
				// The request url is canonical (it names its port): a prefix without a port gets
				// the default one.
				if (-1 == portIndex && -1 == urlPrefix.indexOf(':')) {
					urlPrefix = urlPrefix + defaultPort;
				} else if (-1 != portIndex && -1 == urlPrefix.substring(0, portIndex).indexOf(':')) {
					urlPrefix = urlPrefix.substring(0, portIndex) + defaultPort
							+ urlPrefix.substring(portIndex, urlPrefix.length());
				}
				// A null or empty pattern accepts its set for every URL of the resource, without
				// building a stem.
				if (urlSuffix.equals("")) {
					results.add(currFilter.getInjector());
					if (logger.IsDebugEnabled()) {
						String origUrlPattern = currFilterByUrl.getUrlPattern();
						if (null == origUrlPattern) {
							origUrlPattern = "";
						}
						logger
								.Debug(
										"Filter by request: accepted injector filter {0} for request-url {1}",
										origUrlPattern, internalRequestUrl);
					}
					continue;
				} else {
					String urlDelim = "";
					// Joins prefix and pattern with exactly one slash: "host:80/" + "/app" and
					// "host:80" + "app" both give "host:80/app". A pattern of just "/" after a
					// slash-ended prefix leaves the stem as the prefix alone.
					if ('/' == urlPrefix.charAt(urlPrefix.length() - 1)
							&& '/' == urlSuffix.charAt(0)) {
						// If there are two forward slashes, drop the
						// suffix's leading one
						if (1 == urlSuffix.length()) {
							urlSuffix = "";
						} else {
							urlSuffix = urlSuffix.substring(1, urlSuffix
									.length());
						}
					}
					// If the suffix was emptied above, the prefix ends in a slash, so the first
					// test is false and charAt(0) is never evaluated on the empty suffix.
					if ('/' != urlPrefix.charAt(urlPrefix.length() - 1)
							&& '/' != urlSuffix.charAt(0)) {
						// There should be a forward slash
						urlDelim = "/";
					}
				String canonicalUrlStem = urlPrefix + urlDelim + urlSuffix;

					// This is a prefix test, so the stem "host:80/app" also accepts
					// "host:80/application" and "host:80/app/x?y=1".
					if (internalRequestUrl.startsWith(canonicalUrlStem)) {
						results.add(currFilter.getInjector());
						if (logger.IsDebugEnabled()) {
							logger
									.Debug(
											"Filter by request: accepted injector filter={0} for request-url {1}",
											canonicalUrlStem, internalRequestUrl);
						}
						continue;
					} else {
						if (logger.IsDebugEnabled()) {
							logger
									.Debug(
											"Filter by request: rejected injector filter={0} for request-url {1}",
											canonicalUrlStem, internalRequestUrl);
						}
						continue;
					}
				}
			} else {
				throw new RunnerException(
						RunnerErrorCode.PERSISTENT_OBJECT_CLASS_CAST,
						"Unexpected resource filter was encountered; offending class="
								+ (currFilter.getClass()));
			}
		}

		List<IInjector> resultsFlattened = flattenInjectorSets(results);
		logger
				.Debug(
						"Filter by Request: found {0} matching injectors from {1} injector-sets for request to url {2}",
						resultsFlattened.size(), results.size(),
						internalRequestUrl);
		return resultsFlattened;
	}

	public String stripProtocol(String url) {
		if (url.startsWith(HTTPS_PREFIX)) {
			url = url.substring(HTTPS_PREFIX.length());
		} else if (url.startsWith(HTTP_PREFIX)) {
			url = url.substring(HTTP_PREFIX.length());
		}
		return url;
	}

	/**
	 * Expands each accepted set into its leaf injectors depth-first. One visited list is shared
	 * across all top-level sets, so a nested set reached twice, or a cycle of sets, is expanded
	 * once. Top-level sets are not recorded as visited, so a set accepted by two filters
	 * contributes its injectors twice.
	 */
	protected List<IInjector> flattenInjectorSets(List<IInjectorSet> set) {
		List<IInjector> results = new ArrayList<IInjector>();
		List<IInjectorSet> visitedInjectorSets = new ArrayList<IInjectorSet>();
		for (IInjectorSet curr : set) {
			results.addAll(flattenInjectors(curr.getChildren(),
					visitedInjectorSets));
		}
		return results;
	}

	/**
	 * A nested set is expanded unless the visited list already contains an equal one, an injector
	 * is collected, and any other container type throws.
	 */
	protected List<IInjector> flattenInjectors(List<IInjectorContainer> set,
			List<IInjectorSet> visitedInjectorSets) {
		List<IInjector> results = new ArrayList<IInjector>();
		for (IInjectorContainer curr : set) {
			if (curr instanceof IInjectorSet) {
				if (!visitedInjectorSets.contains(curr)) {
					// Guard against stack overflow
					visitedInjectorSets.add((IInjectorSet) curr);
					results.addAll(flattenInjectors(((IInjectorSet) curr)
							.getChildren(), visitedInjectorSets));
				}
			} else if (curr instanceof IInjector) {
				results.add((IInjector) curr);
			} else {
				throw new RunnerException(
						RunnerErrorCode.PERSISTENT_OBJECT_CLASS_CAST,
						"Unexpected injector type; offending class="
								+ curr.getClass());
			}
		}
		return results;
	}

	/**
	 * Keeps injectors, in input order, that pass two tests. On a pagelet page the injector must
	 * apply to pagelets, while full pages accept all. Its allowable content types must be empty or
	 * contain the page's content type.
	 */
	public List<IInjector> getMatchingInjectorsFilterByPageType(
			String contentType, boolean bPageIsPagelet,
			List<IInjector> injectors) {
		RunnerAssert
				.assertNotNull(logger,
						"The set of examined injectors cannot be null",
						injectors);

		List<IInjector> results = new ArrayList<IInjector>();
		for (IInjector currInjector : injectors) {
			boolean bPassesPageletFilter;
			boolean bPassesContentTypeFilter;
			if (bPageIsPagelet) {
				// Step 2: Filter by page-type (pagelet vs. complete page)
				bPassesPageletFilter = currInjector.getApplyToPagelets();
			} else {
				bPassesPageletFilter = true;
			}

			// Step 3: Filter by content type
			String allowableContentTypes = currInjector
					.getAllowableContentTypes();
			// Allowable "text/html, application/xhtml+xml" with content type "TEXT/HTML" passes,
			// since both are lower-cased and compared as a substring. A non-empty list rejects any
			// page whose content type is null or empty.
			if (null == allowableContentTypes || "".equals(allowableContentTypes)) {
				bPassesContentTypeFilter = true;
			} else {
				if(null == contentType || "".equals(contentType)){
					bPassesContentTypeFilter = false;
				}else{
					bPassesContentTypeFilter = allowableContentTypes.toLowerCase().contains(
							contentType.toLowerCase());
				}
			}
			if (bPassesPageletFilter && bPassesContentTypeFilter) {
				results.add(currInjector);
				if (logger.IsDebugEnabled()) {
					logger
							.Debug(
									"Filter by Content Type: accepted injector id={0} for filter: pagelet-accepted={1} and content filter={2}, actual page is pagelet={3} and content type={4}",
									currInjector.getId(), currInjector
											.getApplyToPagelets(),
									allowableContentTypes, bPageIsPagelet,
									contentType);
				}
			} else {
				if (logger.IsDebugEnabled()) {
					logger
							.Debug(
									"Filter by Content Type: rejected injector id={0} for filter: pagelet-accepted={1} and content filter={2}, actual page is pagelet={3} and content type={4}",
									currInjector.getId(), currInjector
											.getApplyToPagelets(),
									allowableContentTypes, bPageIsPagelet,
									contentType);
				}
			}
		}
		if (logger.IsDebugEnabled()) {
			logger
					.Debug(
							"Filter by Content Type: found {0} matching injectors from {1} remaining injectors",
							results.size(), injectors.size());
		}

		return results;
	}

	// Step 4: Filter further by the locator type
	public IInjectorPreppedResponse locateInjectionPoints(
			String responseMarkup, List<IInjector> injectors) {
		// The location list is registered on the response before it is filled, so the response
		// holds every match added below. Injectors are processed in order through addMatch, so on
		// overlap the location found first, from the earlier injector, is kept.
		RunnerAssert
				.assertNotNull(logger, "The html response must be specified",
						responseMarkup);
		RunnerAssert.assertNotNull(logger,
				"This object should never have been null", injectors);

		InjectorPreppedResponse response = new InjectorPreppedResponse();
		response.setResponseToInject(responseMarkup);
		List<IInjectLocation> locations = new LinkedList<IInjectLocation>();
		response.setInjectLocations(locations);

		for (IInjector currInjector : injectors) {
			List<IInjectLocation> matches = calculateMatches(responseMarkup,
					currInjector);
			for (IInjectLocation match : matches) {
				addMatch(locations, match);
			}
		}

		if (logger.IsDebugEnabled()) {
			logger
					.Debug(
							"Filter based Content Matching: found {0} matching injector locations, from {1} injectors",
							response.getInjectLocations().size(), injectors
									.size());
		}
		return response;
	}

	/**
	 * Only basic locators are handled, by delegating to basicEval; any other locator type throws a
	 * RunnerException.
	 */
	public List<IInjectLocation> calculateMatches(String responseMarkup,
			IInjector currInjector) {

		RunnerAssert.assertNotNull(logger,
				"This object should never have been null", currInjector);
		RunnerAssert.assertNotNull(logger,
				"This object should never have been null", currInjector
						.getInjectorLocator());

		if (currInjector.getInjectorLocator() instanceof IInjectorLocatorBasic) {
			return basicEval
					.calculateLocationMatches(responseMarkup, currInjector);
		} else {
			throw new RunnerException(RunnerErrorCode.CLASS_CAST,
					"The object is not a valid type. Class="
							+ currInjector.getClass());

		}

	}

	/**
	 * Inserts a location so the list stays sorted by position with no overlapping ranges, or drops
	 * it with a debug log. It finds the first existing location starting at or after the new end,
	 * and inserts before it if the new start is at or after the previous location's end. Otherwise
	 * the same test is made against the last location for an append. With [10,20] and [30,40]
	 * present, [22,25] goes between them while [15,25] is discarded.
	 */
	public void addMatch(List<IInjectLocation> locations,
			IInjectLocation newLocation) {
		RunnerAssert.assertTrue(logger, "The start index bounds was invalid: "
				+ newLocation.getStartIndex(),
				newLocation.getStartIndex() >= 0);
		RunnerAssert.assertTrue(logger, "The end index bounds was invalid:"
				+ newLocation.getEndIndex(), newLocation.getEndIndex() >= 0);
		RunnerAssert.assertTrue(logger, "The end index bounds ("
				+ newLocation.getEndIndex()
				+ ") is before the start index bounds ("
				+ newLocation.getStartIndex() + ")", newLocation.getStartIndex() <= newLocation
				.getEndIndex());
		if (0 == locations.size()) {
			locations.add(newLocation);
			return;
		}
		for (int i = 0; i < locations.size(); i++) {
			IInjectLocation currLocation = locations.get(i);

			boolean bNewIsInsert = isInsertType(newLocation);
			boolean bExistingIsInsert = isInsertType(currLocation);
			// Two zero-length inserts at the same offset skip each other, so both are kept in
			// arrival order. With [5,5] present, a new [5,5] is not placed in front but appended,
			// because 5 >= 5.
			boolean bInsertCollision = bNewIsInsert && bExistingIsInsert
					&& (newLocation.getStartIndex() == currLocation
							.getStartIndex());
			if (!bInsertCollision
					&& newLocation.getEndIndex() <= currLocation.getStartIndex()) {
				if (0 == i) {
					locations.add(i, newLocation);
					return;
				}

				if (newLocation.getStartIndex() >= locations.get(i - 1)
						.getEndIndex()) {
					locations.add(i, newLocation);
					return;
				}
				logCollision(newLocation, locations.get(i - 1));
				// Otherwise discard the match; it overlaps an existing one
				return;
			}
		}

		// Hasn't matched yet: add it to the end of the list
		if (newLocation.getStartIndex() >= locations
				.get(locations.size() - 1).getEndIndex()) {
			locations.add(newLocation);
			return;
		}
		logCollision(newLocation, locations.get(locations.size() - 1));

	}

	protected void logCollision(IInjectLocation collided,
			IInjectLocation existing) {
		if (logger.IsDebugEnabled()) {
			String collidingInjText = "";
			String injText = "";
			if (null != collided.getInjector()
					&& null != collided.getInjector().getInjectorText()) {
				collidingInjText = collided.getInjector().getInjectorText();
			}
			if (null != existing.getInjector()
					&& null != existing.getInjector().getInjectorText()) {
				injText = existing.getInjector().getInjectorText();
			}
			logger
					.Debug(
							"Filter based Content Matching: found a matching injector for text [{0}], but we are discarding it because it collides with existing location for text [{1}]",
							collidingInjText, injText);
		}
	}

	/**
	 * A location whose start equals its end replaces nothing; its injector text is inserted at
	 * that offset.
	 */
	protected boolean isInsertType(IInjectLocation location) {
		return location.getStartIndex() == location.getEndIndex();
	}

	/**
	 * Copies the markup between locations and writes each injector's text in place of its range.
	 * The list must be sorted and non-overlapping, as addMatch keeps it; a start before the
	 * current copy position makes substring throw.
	 */
	public String performInjections(
			IInjectorPreppedResponse injectorPreppedResponse) {
		String responseMarkup = injectorPreppedResponse.getResponseToInject();
		List<IInjectLocation> locations = injectorPreppedResponse
				.getInjectLocations();
		if (0 == locations.size()) {
			return responseMarkup;
		}

		int responseLength = responseMarkup.length();

		// Presizes the buffer: 100 characters of markup with one location [10,20] and a
		// 4-character text need 100 + 4 - 10 = 94.
		for (IInjectLocation currInjLocation : injectorPreppedResponse
				.getInjectLocations()) {
			int currInjAddedSpace = currInjLocation.getInjector()
					.getInjectorText().length()
					- (currInjLocation.getEndIndex() - currInjLocation
							.getStartIndex());
			responseLength += currInjAddedSpace;
		}

		StringBuffer responseMarkupWithInjections = new StringBuffer(
				responseLength);

		int currIndex = 0;
		for (int i = 0; i < locations.size(); i++) {
			IInjectLocation currLocation = locations.get(i);
			int nextIndex = currLocation.getStartIndex();
			responseMarkupWithInjections.append(responseMarkup.substring(
					currIndex, nextIndex));
			responseMarkupWithInjections.append(currLocation.getInjector()
					.getInjectorText());
			currIndex = currLocation.getEndIndex();
			if (logger.IsDebugEnabled()) {
				String replacedString = "";
				if(nextIndex <= currIndex){
					replacedString = responseMarkup.substring(nextIndex, currIndex);
				}
				logger
						.Debug(
								"Applying injector: inserting [{0}] in place of [{1}]",
								currLocation.getInjector().getInjectorText(),
								replacedString);
			}
		}
		if (responseMarkup.length() != currIndex) {
			responseMarkupWithInjections
					.append(responseMarkup.substring(currIndex));
		}
		return responseMarkupWithInjections.toString();
	}

	public String performInjections(IRunnerResource resource,
			IOKHttpResponse response, boolean bPageIsPageletContent) {
		return performInjections(resource, response.GetBodyAsString(), response,
				bPageIsPageletContent);
	}

	/**
	 * Runs the full pipeline on the given markup, taking the URL from the response's canonical
	 * form and the content type from its headers.
	 */
	public String performInjections(IRunnerResource resource,
			String htmlMarkup, IOKHttpResponse response,
			boolean bPageIsPageletContent) {
		RunnerAssert.assertNotNull(logger,
				"Cannot perform injections against an null resource", resource);
		RunnerAssert
				.assertNotNull(logger,
						"Cannot perform injections against an null reponse object",
						response);
		String responseMarkup = htmlMarkup;
		String responseUrl = response.GetUrl().GetCanonicalForm();
		String responseMimeType = response.GetResponseHeaders()
				.GetMimeType();
		RunnerAssert
				.assertNotNull(
						logger,
						"The response url should not have been null, it was taken from the OKResponse",
						responseUrl);
		// An empty mime type then passes only injectors that have no content-type restriction.
		if (null == responseMimeType) {
			logger
					.Debug("The response mime type was null, it was taken from the OKResponse. Probably this is a non-200-code response. Setting mime type to empty string");
			responseMimeType = "";
		}
		RunnerAssert
				.assertNotNull(
						logger,
						"The response markup should not have been null, it was taken from the OKResponse",
						responseMarkup);

		List<IInjector> matchingInjectorsByResource = getMatchingInjectorsFilterByResource(
				resource, responseUrl);

		List<IInjector> matchingInjectorsByPage = getMatchingInjectorsFilterByPageType(
				responseMimeType, bPageIsPageletContent,
				matchingInjectorsByResource);
		IInjectorPreppedResponse injectorPreppedResponse = locateInjectionPoints(
				responseMarkup, matchingInjectorsByPage);
		String injectedResponseMarkup = performInjections(injectorPreppedResponse);
		return injectedResponseMarkup;
	}

	protected String getContentType(IOKHttpResponse response) {
		return response.GetResponseHeaders().GetMimeType();
	}

	protected String getContentMarkup(IOKHttpResponse response) {
		return response.GetBodyAsString();
	}

	protected String getUrl(IIntermoduleData imd) {
		return imd.getInternalRequestURL().GetCanonicalForm();
	}

	/**
	 * Set only by init.
	 */
	protected IOKLogger logger;

	/**
	 * Set by setInjectorLocatorBasicEvaluator and called by calculateMatches.
	 */
	protected IInjectorLocatorService basicEval;

	protected IRunnerApplication app;

	public static final String HTTP_PREFIX = "http://";

	public static final String HTTPS_PREFIX = "https://";

	public static final char TAG_START_CHAR = '<';

	public static final char TAG_END_CHAR = '>';
}
