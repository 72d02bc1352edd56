/*
 * Keeps ad sessions in two maps, public and internal, both keyed by the public session's ID, and
 * tells one RegistryListener when the session count reaches one after a register or zero after a
 * remove, and when the active count moves between zero and one. registerSession makes the registry
 * each internal session's lifecycle listener, so that session's sessionStarted and sessionFinished
 * calls keep activeSessionCount current. removeSession clears both map entries and the listener
 * link.
 */
package com.aldevio.avid.library.solsatra.registration;

import android.view.View;

import com.aldevio.avid.library.solsatra.session.AdSession;
import com.aldevio.avid.library.solsatra.session.internal.InternalAdSession;
import com.aldevio.avid.library.solsatra.session.internal.SessionLifecycleListener;

import java.util.Collection;
import java.util.HashMap;

public class AvidAdSessionRegistry implements SessionLifecycleListener
{
    private final HashMap<String, InternalAdSession> internalSessions = new HashMap<String, InternalAdSession>();
    private final HashMap<String, AdSession> sessions = new HashMap<String, AdSession>();
    private RegistryListener listener;
    private static AvidAdSessionRegistry instance = new AvidAdSessionRegistry();
    /**
     * Rises on each start report and falls on each finish. The listener fires only when it goes
     * from zero to one or from one to zero.
     */
    private int activeSessionCount = 0;

    public static AvidAdSessionRegistry getInstance()
    {
        return instance;
    }

    public AdSession getSession(String sessionID)
    {
        return sessions.get(sessionID);
    }

    public InternalAdSession getSessionForView(View view)
    {
        // Scans every internal session and returns the first whose hasView matches, or null if
        // none match; HashMap iteration order is unspecified.
        for (InternalAdSession session : internalSessions.values()) {
            if (session.hasView(view)){
                return session;
            }
        }
        return null;
    }

    public Collection<InternalAdSession> getInternalSessions()
    {
        return internalSessions.values();
    }

    public InternalAdSession getInternalSession(String sessionID)
    {
        return internalSessions.get(sessionID);
    }

    public boolean hasNoSessions()
    {
        return sessions.isEmpty();
    }

    public void setListener(RegistryListener registryListener)
    {
        listener = registryListener;
    }

    public void registerSession(AdSession publicSession, InternalAdSession internalSession)
    {
        // Registering an ID already present replaces the earlier pair without changing the size.
        sessions.put(publicSession.getSessionId(), publicSession);
        internalSessions.put(publicSession.getSessionId(), internalSession);
        internalSession.setListener(this);
        // notify when the registry goes from empty to non-empty
        if (sessions.size() == 1 && listener != null) {
            listener.registryHasSessionsChanged(this);
        }
    }

    @Override
    public void sessionStarted(InternalAdSession session)
    {
        activeSessionCount++;
        if (activeSessionCount == 1 && listener != null) {
            listener.registryHasActiveSessionsChanged(this);
        }
    }

    public void sessionFinished(InternalAdSession session)
    {
        activeSessionCount--;
        if (activeSessionCount == 0 && listener != null) {
            listener.registryHasActiveSessionsChanged(this);
        }
    }

    @Override
    public void removeSession(InternalAdSession session)
    {
		sessions.remove(session.getSessionId());
		internalSessions.remove(session.getSessionId());
        // Once detached, later lifecycle events from the removed session no longer change
        // activeSessionCount.
        session.setListener(null);
		// An active session was counted by sessionStarted, so it is finished here to keep the
		// count matching the sessions still held.
		if (session.isActive()){
			sessionFinished(session);
		}
		if (sessions.size() == 0 && listener != null) {
            listener.registryHasSessionsChanged(this);
        }
    }
    
    public boolean hasActiveSessions() {
        return activeSessionCount > 0;
    }
}
