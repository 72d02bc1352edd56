package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google+'s people API (the ProGuard names the project calls). The server is not
 * rebuilt: the people the player sees live in memory, in {@link #visible}, and load a page of
 * PAGE_SIZE at a time.
 */
public class People
{
	public static final int PAGE_SIZE = 2;

	/** a() status, c() people, d() next page token or null. */
	public static class LoadPeopleResult
	{
		final Status status;
		final PersonBuffer people;
		final String nextPageToken;

		LoadPeopleResult(Status status, List<Person> people, String nextPageToken)
		{
			this.status = status;
			this.people = new PersonBuffer(people);
			this.nextPageToken = nextPageToken;
		}

		public Status a() { return status; }
		public PersonBuffer c() { return people; }
		public String d() { return nextPageToken; }
	}

	public final List<Person> visible = new ArrayList<Person>();

	/** The signed-in player. */
	public Person a(GoogleApiClient client)
	{
		String name = client.getAccountName();
		return new Person(Games.o.a(client), Games.o.b(client).c(), "https://plus.invalid/" + name + "/photo.jpg");
	}

	/** The people with these ids; 404 when one is unknown. */
	public synchronized PendingResult<LoadPeopleResult> a(GoogleApiClient client, String... ids)
	{
		List<Person> found = new ArrayList<Person>();
		for (String id : ids)
		{
			Person person = id.equals("me") ? a(client) : null;
			for (Person known : visible)
				if (known.g().equals(id))
					person = known;
			if (person == null)
				return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(new Status(404), found, null));
			found.add(person);
		}
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(new Status(0), found, null));
	}

	/** A page of the visible people; the token is where the page starts. */
	public synchronized PendingResult<LoadPeopleResult> a(GoogleApiClient client, String pageToken)
	{
		client.getAccountName();
		int start = pageToken == null ? 0 : Integer.parseInt(pageToken);
		int end = Math.min(start + PAGE_SIZE, visible.size());
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult(new Status(0), new ArrayList<Person>(visible.subList(start, end)),
				end < visible.size() ? String.valueOf(end) : null));
	}
}
