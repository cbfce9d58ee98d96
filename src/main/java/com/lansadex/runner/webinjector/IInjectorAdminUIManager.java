/*
 * Declares an interface with no members, so implementers owe no methods.
 */
package com.lansadex.runner.webinjector;

public interface IInjectorAdminUIManager {

}
