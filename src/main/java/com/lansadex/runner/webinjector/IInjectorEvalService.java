package com.lansadex.runner.webinjector;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.webinjector.impl.IInjectorPreppedResponse;

import java.util.List;

/**
 * Evaluates injectors against a response. The overloads taking a resource are entry points. The
 * other methods split the work into stages a caller can run separately: select injectors by
 * resource, narrow them by page type, locate injection points in the body, then inject. The
 * prepped-response overload needs the output of locateInjectionPoints, so locating must come
 * first.
 */
public interface IInjectorEvalService {

	/**
	 * entry point for injectors
	 * @param runnerResource runnerResouce
	 * @param responseBody responseBody
	 * @param okResponse okResponse
	 * @param isPagelet isPagelet
	 *
	 * @return return response string with injectors injected
	 */
	public String performInjections(IRunnerResource runnerResource, String responseBody, IOKHttpResponse okResponse, boolean isPagelet);
	/**
	 * entry point for injectors
	 * @param runnerResource runnerResouce
	 * @param okResponse okResponse
	 * @param isPagelet isPagelet
	 *
	 * @return return response string with injectors injected
	 */
	public String performInjections(IRunnerResource runnerResource, IOKHttpResponse okResponse, boolean isPagelet);


	/**
	 * returns injectors matching the resource
	 * @param resource application resource
	 * @param responseBody response body
	 * @return list of matching injector objects
	 */
	public List<IInjector> getMatchingInjectorsFilterByResource(IRunnerResource resource, String responseBody) ;

	/**
	 * returns subset of injector list filtered by page type
	 * @param resourcePageType resourcePageType
	 * @param requiresPageletSupport requiresPageletSupport
	 * @param injectors list of injector to apply
	 * @return matching injector objects
	 */
	public List<IInjector> getMatchingInjectorsFilterByPageType(String resourcePageType, boolean requiresPageletSupport, List<IInjector> injectors);

	/**
	 * determines where injections should go and defines corresponding InjectLocation objects
	 * @param responseBody response text
	 * @param injectors filtered list of injectors pages/pagelet
	 * @return InjectorPreppedResponse encapsulated injector points and injector
	 */
	public IInjectorPreppedResponse locateInjectionPoints(String responseBody, List<IInjector> injectors);
	/**
	 * do actual injections once injector locations have been defined
	 * @param injectorPreppedResponse
	 * @return response string with injectors injected
	 */
	public String performInjections(IInjectorPreppedResponse injectorPreppedResponse);
}
