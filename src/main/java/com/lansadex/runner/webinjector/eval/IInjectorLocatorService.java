package com.lansadex.runner.webinjector.eval;

import com.lansadex.runner.webinjector.IInjector;
import com.lansadex.runner.webinjector.impl.IInjectLocation;

import java.util.List;

/**
 * The service that knows how to locate a particular String in a larger piece
 * of markup. A particular Injector will have a IInjectorLocator which indicates
 * how to identify where the match occurs
 *
 */
public interface IInjectorLocatorService
{
    /**
     * Implementations decide how the injector's locator maps to positions in responseMarkup.
     */
    public List<IInjectLocation> calculateLocationMatches(String responseMarkup, IInjector currInjector);
}
