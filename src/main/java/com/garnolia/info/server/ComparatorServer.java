/*
 * Sorts servers by their year string in descending order, so the latest year comes first.
 */
package com.garnolia.info.server;

import java.util.Comparator;

public class ComparatorServer<T> implements Comparator<T>{

	@Override
	public int compare(T lhs, T rhs) {
		Server lServer = (Server)lhs;
		Server rServer = (Server)rhs;
		return rServer.getYear().compareTo(lServer.getYear());
	}
}
