package com.lansadex.runner.transformers;

/**
 * Picks the transformer for a resource's markup.
 */
public interface ITransformerService
{
	/**
	 * @param sMimeType the content type of the resource
	 * @param sRequestURI the request URI, may be null
	 * @return the transformer, or null when the content is not transformed
	 */
	public ITransformer GetTransformer(String sMimeType, String sRequestURI);

	public ITransformer GetTransformer(TransformerTypes _type);
}
