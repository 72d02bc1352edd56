package com.google.android.gms.plus.model.people;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Google+'s person buffer: c() count, d() release. */
public class PersonBuffer implements Iterable<Person>
{
	private final List<Person> people;

	public PersonBuffer(List<Person> people)
	{
		this.people = people;
	}

	@Override
	public Iterator<Person> iterator()
	{
		return people.iterator();
	}

	public int c()
	{
		return people.size();
	}

	public void d()
	{
	}
}
