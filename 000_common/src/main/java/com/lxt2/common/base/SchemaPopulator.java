package com.lxt2.common.base;

import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/** The parts' schema scripts, run in the order of their file names (000_…, 001_…, …), whatever the class path order. */
public class SchemaPopulator extends ResourceDatabasePopulator {
	public void setLocationPattern(String pattern) throws IOException {
		Resource[] scripts = new PathMatchingResourcePatternResolver().getResources(pattern);
		Arrays.sort(scripts, Comparator.comparing(Resource::getFilename));
		setScripts(scripts);
	}
}
