/*
 * Models one row of the replay page's PPT and video list for a multi-type RecyclerView adapter,
 * where the type chosen at construction selects the row layout. Static converters turn a
 * CourseVideoPptBean into rows in three shapes: one row per video, one video's PPT pages, or every
 * video's title followed by its pages. convertAllExpandPPT also fills three static maps that link
 * PPT URLs and video indexes to list positions. These maps are shared by all callers, are reset by
 * that method and by clearData, and describe only the most recently expanded list.
 */
package com.eltalix.yanxishe.modules.course.replay.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.entity.CourseVideo;
import com.eltalix.yanxishe.modules.course.replay.entity.net.CourseVideoPptBean;

import app.common.CollectionUtils;
import app.common.ResourceUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回放页中视频 / PPT 列表的条目数据
 */
public class VideoCourseContent implements MultiItemEntity, Serializable {
	// 视频课程 数据模型
	private CourseVideoPptBean.CourseVideoPpt video_ppt;
	
	// PPT 图片地址
	private String ppt_url;
	
	/**
	 * May stay null, because unlike the other text getters getPptDesc does not substitute an empty
	 * string.
	 */
	private String pptDesc;
	
	/**
	 * Fixed at construction, since there is no setter. getItemType returns it, and it holds one of
	 * the TYPE_ constants.
	 */
	private int type;
	
	private String instructName;
	
	/**
	 * <String: PPT地址, Integer: 所属视频在 video_ppt_list 中的下标>
	 */
	public static Map<String, Integer> url2VideoPositionMap = new HashMap<>();
	/**
	 * <Integer: 视频在 video_ppt_list 中的下标, Integer: 该视频标题行在列表中的position>
	 */
	public static Map<Integer, Integer> titlePositionMap = new HashMap<>();
	
	/**
	 * <String: PPT地址, Integer: 在列表中的position>
	 */
	public static Map<String, Integer> urlPositionMap = new HashMap<>();
	
	public static final int TYPE_CONTENT = 1;   // 视频课程 数据模型
	public static final int TYPE_ONLY_PPT = 2;  // PPT 数据模型
	public static final int TYPE_INSTRUCT = 3;  // 显示PPT标题
	public static final int TYPE_OLD_COURSE_NO_PPT = 4; // 没有PPT的内容
	public static final int TYPE_PPT_TITLE = 5; // 视频标题行
	
	public String getInstructName() {
		// Returns an empty string for a null name, so views can bind it directly.
		return instructName == null ? "" : instructName;
	}
	
	@Override
	public int getItemType() {
		return type;
	}
	
	public String getPptDesc() {
		return pptDesc;
	}
	
	public String getPpt_url() {
		return ppt_url == null ? "" : ppt_url;
	}
	
	public CourseVideoPptBean.CourseVideoPpt getVideo_ppt() {
		return video_ppt;
	}
	
	public void setInstructName(String instructName) {
		this.instructName = instructName;
	}
	
	public void setPpt_url(String ppt_url) {
		this.ppt_url = ppt_url;
	}
	
	public void setPptDesc(String pptDesc) {
		this.pptDesc = pptDesc;
	}
	
	public void setVideo_ppt(CourseVideoPptBean.CourseVideoPpt video_ppt) {
		this.video_ppt = video_ppt;
	}
	
	/** 绑定数据 */
	public VideoCourseContent(CourseVideoPptBean.CourseVideoPpt video_ppt) {
		this.video_ppt = video_ppt;
		this.type = TYPE_CONTENT;
	}
	
	/** 绑定数据 */
	public VideoCourseContent(String ppt_url) {
		this.ppt_url = ppt_url;
		this.type = TYPE_ONLY_PPT;
	}
	
	/** 绑定数据, instructName 指定显示字符串 */
	public VideoCourseContent(int type, String instructName) {
		// Used for header, title and no-PPT rows, so video_ppt and ppt_url stay null.
		this.type = type;
		this.instructName = instructName;
	}
	
	/** 绑定数据, instructName 指定显示字符串 */
	public VideoCourseContent(int type, String instructName, String pptDesc) {
		this.type = type;
		this.instructName = instructName;
		this.pptDesc = pptDesc;
	}
	
	/**
	 * CourseVideoPptBean 转为 VideoCourseContent 列表
	 * pptIsExpand() 为 true 时: 有 ppt_url_list 则显示标题和所有PPT, 否则显示无PPT
	 * pptIsExpand() 为 false 时: video_ppt_list 中每个视频一条
	 */
	public static List<VideoCourseContent> CourseVideoPptConvertedToContent(CourseVideoPptBean datum) {
		// Never returns null, and a null bean yields an empty list.
		List<VideoCourseContent> videoCourseContentList = new ArrayList<>();
		if (datum == null) {
			return videoCourseContentList;
		}
		
		// Expanded mode lists the course-wide PPT pages under one header row. Otherwise each video
		// entry becomes a TYPE_CONTENT row.
		if (datum.pptIsExpand()) {
			if (CollectionUtils.isEmpty(datum.getPpt_url_list())) {
				// 展开状态下, 无PPT
				videoCourseContentList.add(new VideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString2(R.string.replay_course_ppt)));
			} else {
				// 展开状态下, 有PPT, 显示标题和PPT列表
				videoCourseContentList.add(new VideoCourseContent(TYPE_INSTRUCT, ResourceUtils.getString2(R.string
						.replay_course_ppt)));
				List<String> pptList = datum.getPpt_url_list();
				if (pptList != null && pptList.size() > 0) {
					for (String ppt : pptList) {
						videoCourseContentList.add(new VideoCourseContent(ppt));
					}
				}
			}
		} else {
			List<CourseVideoPptBean.CourseVideoPpt> video_ppt_list = datum.getVideo_ppt_list();
			if (video_ppt_list != null && video_ppt_list.size() > 0) {
				// Null entries are kept and become rows with a null video_ppt, which videoEquals
				// treats as no match.
				for (CourseVideoPptBean.CourseVideoPpt ppt : video_ppt_list) {
					videoCourseContentList.add(new VideoCourseContent(ppt));
				}
			}
		}
		
		return videoCourseContentList;
	}
	
	
	/**
	 * 根据 videoId 找到对应视频, 将其PPT转为 VideoCourseContent 列表
	 */
	public static List<VideoCourseContent> CourseVideoPptConvertedToContentByVideoId(CourseVideoPptBean courseVideoPptBean, String videoId) {
		// A missing bean, an empty id or an unmatched id all end in the single no-PPT row below.
		CourseVideoPptBean.CourseVideoPpt courseVideoPpt = findCourseVideoPptByVideoId(courseVideoPptBean, videoId);
		
		List<VideoCourseContent> videoCourseContentList = new ArrayList<>();
		if (courseVideoPpt != null && !CollectionUtils.isEmpty(courseVideoPpt.getPpt_url_list())) {
			// 有PPT
			videoCourseContentList.add(new VideoCourseContent(TYPE_INSTRUCT, ResourceUtils.getString2(R.string
					.replay_course_ppt)));
			List<String> pptList = courseVideoPpt.getPpt_url_list();
			for (String ppt : pptList) {
				videoCourseContentList.add(new VideoCourseContent(ppt));
			}
		} else {
			// 无PPT
			videoCourseContentList.add(new VideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString2(R.string
					.replay_course_ppt)));
		}
		
		return videoCourseContentList;
	}
	
	
	/**
	 * PPT 全部展开时调用, 返回所有视频标题和PPT, 并记录各自的位置索引
	 */
	public static List<VideoCourseContent> convertAllExpandPPT(CourseVideoPptBean datum) {
		// The maps are static, so they are cleared first to drop positions from any earlier list,
		// even when datum is null.
		url2VideoPositionMap.clear();
		titlePositionMap.clear();
		urlPositionMap.clear();
		List<VideoCourseContent> vcList = new ArrayList<>();
		if (datum == null) return vcList;
		
		// 整体的 ppt_url_list
		if (!CollectionUtils.isEmpty(datum.getPpt_url_list())) {
			// The course-wide list takes precedence. With no title rows, each URL's index i is
			// also its list position, and url2VideoPositionMap and titlePositionMap stay empty.
			List<String> ppt_url_list = datum.getPpt_url_list();
			
			for (int i = 0; i < ppt_url_list.size(); i++) {
				String url = ppt_url_list.get(i);
				vcList.add(new VideoCourseContent(url));
				// A URL that appears twice keeps the position of its last occurrence.
				urlPositionMap.put(url, i);
			}
			
			// 按视频分组的PPT
		} else if (!CollectionUtils.isEmpty(datum.getVideo_ppt_list())) {
			List<CourseVideoPptBean.CourseVideoPpt> courseVideoPptList = datum.getVideo_ppt_list();
			for (int i = 0; i < courseVideoPptList.size(); i++) {
				CourseVideoPptBean.CourseVideoPpt courseVideoPpt = courseVideoPptList.get(i);
				// Records the title row's position before the row is added. Example: video 0 with
				// pages a and b, and video 1 with none, give rows [title0, a, b, title1],
				// titlePositionMap {0:0, 1:3}, url2VideoPositionMap {a:0, b:0} and urlPositionMap
				// {a:1, b:2}.
				titlePositionMap.put(i, vcList.size());
				if (CollectionUtils.isEmpty(courseVideoPpt.getPpt_url_list())) {
					String title = courseVideoPpt.getVideo_info() == null ? "" : courseVideoPpt.getVideo_info()
							.getVideo_title();
					// A video without pages still gets a title row, with a description marking it
					// as having no PPT, and adds nothing to the URL maps.
					VideoCourseContent videoCourseContent = new VideoCourseContent(TYPE_PPT_TITLE, title, "本节无PPT");
					vcList.add(videoCourseContent);
				} else {
					String title = courseVideoPpt.getVideo_info() == null ? "" : courseVideoPpt.getVideo_info().getVideo_title();
					VideoCourseContent videoCourseContent = new VideoCourseContent(TYPE_PPT_TITLE, title, "");
					vcList.add(videoCourseContent);
					for (int j = 0; j < courseVideoPpt.getPpt_url_list().size(); j++) {
						String pptUrl = courseVideoPpt.getPpt_url_list().get(j);
						vcList.add(new VideoCourseContent(pptUrl));
						url2VideoPositionMap.put(pptUrl, i);
						// vcList.size() - 1 is the row just added, so the stored position matches
						// the adapter index.
						urlPositionMap.put(pptUrl, vcList.size() - 1);
					}
				}
			}
			// 没有PPT
		} else {
			// When neither list has content, a single no-PPT row is returned and all three maps
			// stay empty.
			vcList.add(new VideoCourseContent(TYPE_OLD_COURSE_NO_PPT, ResourceUtils.getString2(R.string
					.replay_course_ppt)));
		}
		return vcList;
	}
	
	
	/**
	 * Empties the shared position maps without building a list, so later lookups find no
	 * positions.
	 */
	public static void clearData() {
		url2VideoPositionMap.clear();
		titlePositionMap.clear();
		urlPositionMap.clear();
	}
	
	/**
	 * 根据 video id 查找对应的 CourseVideoPpt
	 */
	public static CourseVideoPptBean.CourseVideoPpt findCourseVideoPptByVideoId(CourseVideoPptBean courseVideoPptBean, String videoId) {
		// Returns the first entry whose video_info id equals videoId. Null entries and entries
		// without video_info are skipped, and a null bean or an empty id gives null.
		if (courseVideoPptBean != null && !TextUtils.isEmpty(videoId)) {
			List<CourseVideoPptBean.CourseVideoPpt> list = courseVideoPptBean.getVideo_ppt_list();
			if (CollectionUtils.isEmpty(list)) {
				return null;
			}
			for (CourseVideoPptBean.CourseVideoPpt currentCourseVideoPptBean : list) {
				if (currentCourseVideoPptBean == null) continue;
				CourseVideoPptBean.VideoInfo videoInfo = currentCourseVideoPptBean.getVideo_info();
				if (videoInfo != null) {
					if (TextUtils.equals(videoInfo.getVideo_id(), videoId)) {
						return currentCourseVideoPptBean;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据视频对象找到对象中相同videoId的VideoCourseContent
	 */
	public static VideoCourseContent findVideoContentByVideo(List<VideoCourseContent> list, CourseVideo video) {
		// A null or empty list, or a null video, gives null.
		if (CollectionUtils.isEmpty(list) || video == null) return null;
		return findVideoContentByVideoId(list, video.getVideo_id());
	}
	
	/**
	 * 根据视频id找到对象中相同videoId的VideoCourseContent
	 */
	public static VideoCourseContent findVideoContentByVideoId(List<VideoCourseContent> list, String videoId) {
		if (!CollectionUtils.isEmpty(list) && !TextUtils.isEmpty(videoId)) {
			// Rows built from a URL, or from a type and name, have no video_ppt unless
			// setVideo_ppt is called, so they never match. The first match wins.
			for (VideoCourseContent vc : list) {
				if (vc == null) continue;
				if (vc.videoEquals(videoId)) {
					return vc;
				}
			}
		}
		return null;
	}
	
	private boolean videoEquals(String videoID) {
		// A null video_ppt or video_info means no match.
		return getVideo_ppt() != null && getVideo_ppt().getVideo_info() != null && TextUtils.equals(videoID, getVideo_ppt().getVideo_info().getVideo_id());
	}
	
}
