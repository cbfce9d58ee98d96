package com.lansadex.runner.role;

/**
 * This is just a marker interface for now.
 */
public interface IHttpRequest
{
}
