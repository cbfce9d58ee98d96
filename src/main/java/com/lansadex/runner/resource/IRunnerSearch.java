/*
 * Common search builder: add like, equals or raw SQL criteria, set paging and ordering, then run
 * the concrete search or read its count.
 */
package com.lansadex.runner.resource;

import org.hibernate.type.Type;

public interface IRunnerSearch {

	void addSearchPropertyLike(RunnerSearchProperty property, String value);

	void addSearchPropertyEquals(RunnerSearchProperty property, Object value);

	/**
	 * The Hibernate Type states how the value is bound into the SQL fragment.
	 */
	void addSearchPropertySql(String sql, Object value, Type type);

	void setSearchBoundary(int firstResult, int maxResults);

	public void addOrderProperty(RunnerSearchProperty property, boolean ascending);

	int getCount();

}
