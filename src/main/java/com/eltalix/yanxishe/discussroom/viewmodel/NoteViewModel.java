/*
 * Loads and saves a note for a given relation and exposes load progress through a LiveData.
 * loadNote posts Loading and subscribes a callback that either posts Success with the note,
 * caching it, or posts Failure with the error. saveNote sends the request with a callback that
 * ignores both outcomes, so nothing is posted for saves. Both methods create the note API service
 * lazily on first use.
 */
package com.eltalix.yanxishe.discussroom.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.connect.ApiResponse;
import com.eltalix.yanxishe.discussroom.entity.NoteData;
import com.eltalix.yanxishe.discussroom.entity.post.NoteSaveRequest;

import app.http.HttpRestManager;
import app.http.HttpResultMerger;

import app.note.NoteApi;

import callback.HttpCallback;

public class NoteViewModel extends ViewModel {
    private NoteApi noteService;
    /**
     * Raw-typed LiveData holding ApiResponse states: Loading, Success carrying NoteData, or
     * Failure carrying the throwable.
     */
    private MutableLiveData noteLiveData;
    private NoteData note;

    public NoteViewModel() {
        noteLiveData = new MutableLiveData<>();
    }

    public MutableLiveData getNoteLiveData() {
        return noteLiveData;
    }

    public void loadNote(int relationType, String relationId){
        if (noteService == null) {
            noteService = HttpRestManager.getInstance().createService(NoteApi.class);
        }

        HttpResultMerger.subscribeWithCallback(noteService.getNoteRelation(relationType, relationId), new NoteLoadCallback());
        // postValue may be called from any thread; the value is delivered to observers on the main
        // thread.
        noteLiveData.postValue(ApiResponse.Loading.INSTANCE);
    }

    public void saveNote(NoteSaveRequest noteRequest){
        if (noteService == null) {
            noteService = HttpRestManager.getInstance().createService(NoteApi.class);
        }

        HttpResultMerger.subscribeWithCallback(noteService.saveNote(noteRequest), new EmptyCallback());
    }

    private class NoteLoadCallback extends HttpCallback<NoteData> {

        @Override
        public void onSuccess(int requestCode, NoteData data) {
            note = data;
            noteLiveData.postValue(new ApiResponse.Success<>(data, 0));
        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {
            noteLiveData.postValue(new ApiResponse.Failure(throwable, 0));
        }
    }

    private class EmptyCallback extends HttpCallback<EmptNetData> {

        @Override
        public void onSuccess(int requestCode, EmptNetData data) {

        }

        @Override
        public void onFail(int requestCode, Throwable throwable) {

        }
    }


}
