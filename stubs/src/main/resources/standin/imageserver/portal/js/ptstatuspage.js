/* Stand-in for the image server's status page script, which the UI's form pages include
   (StatusView): only the member that their postToSelf calls. */

var PTStatusPage = {
    /* Replaces what the body shows with the (hidden) status element of that id, and shows it. */
    replaceBodyWithStatusAndShow: function (id) {
        var status = document.getElementById(id);
        if (status) {
            document.body.replaceChildren(status);
            status.style.display = '';
        }
    }
};
