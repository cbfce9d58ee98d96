/* Put at the top of every transformed page while AJAX rewriting is on (PTTransformerModule, setting
   rewriteAJAX). The JavaScript transformer turns "new XMLHttpRequest(...)" into
   "new EnsembleXMLRequest(rp_<part>, new XMLHttpRequest(...))": the page's URLs are already
   rewritten to the proxy, and relative ones resolve against the proxied page, so the request is the
   browser's own. */
function EnsembleXMLRequest(resourcePart, request) {
    return request;
}
