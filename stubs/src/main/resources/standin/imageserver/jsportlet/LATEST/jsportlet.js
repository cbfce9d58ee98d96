/* Stand-in for the image server's jsportlet script component, which the proxy's pages include
   (AutoJSTransformTag) and the pagelet client API loads (CSAPIHelper's includer): only the members
   that the proxy's emitted code calls. The object of a page is rp_page, that of a pagelet
   rp_<instance id>, made by the constructor script of CSAPIHelper. */

var PTPortalPage = { TYPE_MY_PAGE: 'mypage' };

function PTPortlet(id, name, element, internalURL, baseURL, gatewayURL, gatewaySecureURL,
                   refreshURL, refreshInterval, callingApplication) {
    this.id = id;
    this.name = name;
    this.element = element;
    this.internalURL = internalURL;
    this.baseURL = baseURL;
    this.gatewayURL = gatewayURL;
    this.gatewaySecureURL = gatewaySecureURL;
    this.refreshURL = refreshURL;
    this.refreshInterval = refreshInterval;
    this.callingApplication = callingApplication;
    var portlet = this;
    if (refreshURL && refreshInterval > 0) {
        setInterval(function () { portlet.refresh(refreshURL); }, refreshInterval * 1000);
    }
}

/* A URL of the back end as the proxy rewrites it: a relative one resolved against the page, one
   under the back end's prefix moved onto the proxy's (gateway) prefix; any other is left. */
PTPortlet.prototype.transformURL = function (url) {
    if (url == null) {
        return url;
    }
    var absolute = new URL(String(url), document.baseURI).href;
    var gateway = location.protocol == 'https:' ? this.gatewaySecureURL : this.gatewayURL;
    if (this.baseURL && gateway && absolute.indexOf(this.baseURL) == 0) {
        return gateway + absolute.substring(this.baseURL.length);
    }
    return absolute;
};

/* Loads the URL (a pagelet's, through the proxy) into the pagelet's element. */
PTPortlet.prototype.refresh = function (url) {
    this.load('GET', url || this.refreshURL, null);
};

/* Sends the form to its action and shows the answer in the pagelet's element. */
PTPortlet.prototype.formRefresh = function (form) {
    var data = new URLSearchParams(new FormData(form)).toString();
    var action = form.action || location.href;
    if ((form.method || 'get').toLowerCase() == 'post') {
        this.load('POST', action, data);
    } else {
        this.load('GET', action.split('?')[0] + '?' + data, null);
    }
    return true;
};

PTPortlet.prototype.load = function (method, url, body) {
    var element = document.getElementById(this.element);
    var request = new XMLHttpRequest();
    request.open(method, url);
    if (body != null) {
        request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
    }
    request.onload = function () {
        if (element) {
            element.innerHTML = request.responseText;
        }
    };
    request.send(body);
};

/* The members that the UI's form pages and page controls call (com.lansadex.uiinfrastructure):
   document.PCC, which hands the window events that the body raises to the handlers registered for
   them; InitializeEvents; the number and string checks of the validators and the pagination. */

document.PCC = {
    handlers: {},
    RegisterForWindowEvent: function (name, handler) {
        (this.handlers[name] = this.handlers[name] || []).push(handler);
    },
    RaiseWindowEvent: function (event) {
        var handlers = this.handlers['on' + event.type] || [];
        for (var i = 0; i < handlers.length; i++) {
            handlers[i](event);
        }
    }
};

/* Called after the form on some browsers: the body's event attributes already raise every window
   event through document.PCC, so nothing is left to set up. */
function InitializeEvents() {
}

var PTNumberUtil = {
    /* A number without fraction, or a text of digits with an optional sign. */
    isInteger: function (value) {
        return typeof value == 'number' ? isFinite(value) && Math.floor(value) == value
            : /^\s*[-+]?\d+\s*$/.test(String(value));
    },
    isPositiveInteger: function (value) {
        return PTNumberUtil.isInteger(value) && Number(value) > 0;
    }
};

var PTStringUtil = {
    isAllWhitespace: function (text) {
        return text == null || /^\s*$/.test(text);
    }
};
