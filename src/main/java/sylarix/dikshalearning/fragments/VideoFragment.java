/*
 * Lists study videos by posting the student id to the video list endpoint. The null title keeps
 * the title the surrounding screen set.
 */
package sylarix.dikshalearning.fragments;

import sylarix.dikshalearning.json.VideoDetail;
import sylarix.dikshalearning.model.TypeOfData;
import sylarix.dikshalearning.utils.Constant;

/**
 * The Video tab of study material.
 */
public class VideoFragment extends StudentListFragment {

    public VideoFragment() {
        super(null, TypeOfData.VideoDetail, VideoDetail[].class);
    }

    @Override
    String url() {
        return Constant.GET_VIDEO_LIST;
    }
}
