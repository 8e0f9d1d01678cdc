/*
 * Each public method maps to one EventType and passes through record, which saves a new Event.
 * Upload and download take the Patch itself, while the update and rollback reports take a patch id
 * that patch() resolves first.
 */
package com.valdador.autoupdate.server.event;

import com.valdador.autoupdate.server.patch.Patch;
import com.valdador.autoupdate.server.patch.PatchRepository;

import java.util.Date;

import lombok.AllArgsConstructor;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

/**
 * Records what happens to patches: each event with the time and the name of the calling client or admin.
 */
@Service
@AllArgsConstructor
public class Events {

	private final EventRepository eventRepository;
	private final PatchRepository patchRepository;

	public void patchUpload(Patch patch) {
		record(EventType.PATCH_UPLOAD, patch, null, null);
	}

	public void patchDownload(Patch patch, String clientEnv) {
		record(EventType.PATCH_DOWNLOAD, patch, clientEnv, null);
	}

	public void updateSuccess(String patchId, String clientEnv, String data) {
		record(EventType.UPDATE_SUCCESS, patch(patchId), clientEnv, data);
	}

	public void updateError(String patchId, String clientEnv, String data) {
		record(EventType.UPDATE_ERROR, patch(patchId), clientEnv, data);
	}

	public void rollbackSuccess(String patchId, String clientEnv, String data) {
		record(EventType.ROLLBACK_SUCCESS, patch(patchId), clientEnv, data);
	}

	public void rollbackError(String patchId, String clientEnv, String data) {
		record(EventType.ROLLBACK_ERROR, patch(patchId), clientEnv, data);
	}

	private Patch patch(String patchId) {
		Patch patch = patchRepository.findOne(patchId);
		if (patch == null) {
			// An unknown patch id fails with IllegalArgumentException, and no event is saved.
			throw new IllegalArgumentException("No patch with given id");
		}
		return patch;
	}

	private void record(EventType type, Patch patch, String clientEnv, String data) {
		// An Authentication must be set in the context. For a client authenticated by
		// ClientTokenFilter, its name is the client's name, taken from the principal of
		// ClientAuthenticationToken.
		String client = SecurityContextHolder.getContext().getAuthentication().getName();
		// The date is the time at which the event is recorded.
		eventRepository.save(new Event(type, new Date(), client, clientEnv, data, patch));
	}
}
