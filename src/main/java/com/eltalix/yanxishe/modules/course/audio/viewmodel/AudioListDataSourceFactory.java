/*
 * Paging factory that builds the data source for an audio course list: the offline downloads
 * source, the FM source or the regular source. Every source it creates shares the same three
 * load-status LiveData objects for initial, before and after loads. The last source created is
 * kept so that callers can reach it through getDataSource().
 */
package com.eltalix.yanxishe.modules.course.audio.viewmodel;

import androidx.paging.DataSource;

import com.eltalix.template.paging.LoadStatusLiveData;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioBaseDataSourse;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.AudioListDataSource;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.FmAudioListDataSource;
import com.eltalix.yanxishe.modules.course.audio.viewmodel.datasourse.OfflineAudioDataSourse;

public class AudioListDataSourceFactory extends DataSource.Factory<String, CourseVideo> {
    private LoadStatusLiveData initLoadStatus;
    private LoadStatusLiveData beforeLoadStatus;
    private LoadStatusLiveData afterLoadStatus;
    private AudioViewModel.CourseParams courseParams;
    private boolean fm;
    private boolean offline;

    /**
     * Last source returned by create(); null until create() first runs, and replaced on each
     * invalidation.
     */
    private AudioBaseDataSourse dataSource;

    public AudioListDataSourceFactory(LoadStatusLiveData initLoadStatus,
                                      LoadStatusLiveData beforeLoadStatus,
                                      LoadStatusLiveData afterLoadStatus,
                                      AudioViewModel.CourseParams courseParams, boolean fm, boolean offline) {
        this.initLoadStatus = initLoadStatus;
        this.beforeLoadStatus = beforeLoadStatus;
        this.afterLoadStatus = afterLoadStatus;
        this.courseParams = courseParams;
        this.offline = offline;
        this.fm = fm;
    }

    @Override
    public DataSource<String, CourseVideo> create() {
        // The offline flag wins over fm, and the offline source still receives fm so that it can
        // filter and label downloads.
        if (offline) {
            dataSource = new OfflineAudioDataSourse(initLoadStatus, beforeLoadStatus, afterLoadStatus, courseParams, fm);
        } else if (fm) {
            dataSource = new FmAudioListDataSource(initLoadStatus, beforeLoadStatus, afterLoadStatus, courseParams);
        } else {
            dataSource = new AudioListDataSource(initLoadStatus, beforeLoadStatus, afterLoadStatus, courseParams);
        }
        return dataSource;
    }

    public AudioBaseDataSourse getDataSource() {
        return dataSource;
    }

    /**
     * Only sources created by later create() calls see the new params; the current source keeps
     * the params it was built with.
     */
    public void setCourseParams(AudioViewModel.CourseParams courseParams) {
        this.courseParams = courseParams;
    }
}
