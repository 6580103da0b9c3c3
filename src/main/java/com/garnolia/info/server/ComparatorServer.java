package com.garnolia.info.server;

import java.util.Comparator;

public class ComparatorServer<T> implements Comparator<T>{

	@Override
	public int compare(T lhs, T rhs) {
		Server lServers = (Server)lhs;
		Server rServers = (Server)rhs;
		// Swapped operands sort years newest first, compared as strings; every T must be a Server.
		return rServers.getYear().compareTo(lServers.getYear());
	}
}
