/*
 * Models a user profile response: the profile itself in UserBaseInfo, plus optional blocks for
 * course appraisals, praise relations, scholar details, share entries, a study team and the tabs
 * to show. Two values, works_info and the appraisal list inside MyRallaLor, are kept as raw Gson
 * JsonElement trees, so their shape is left to whoever reads them. Follow state lives in
 * UserBaseInfo.has_follow as an int matched against NO_FOLLOW and FOLLOWED. It is read through
 * isFollowed and flipped in place through toggleFollowed. The nested holders are Serializable and
 * share nothing beyond those two outer constants.
 */
package com.eltalix.yanxishe.modules.usercenter.entity;

import com.google.gson.JsonElement;
import com.eltalix.connect.bean.BaseNetData;
import com.eltalix.yanxishe.entity.UserTitleList;
import com.eltalix.yanxishe.modules.classmatedynamic.entity.ClassmateExtraInfo;
import com.eltalix.yanxishe.modules.main.entity.PurchaseStudyInfo;
import com.eltalix.yanxishe.modules.me.entity.MedalInfo;
import com.eltalix.yanxishe.modules.usercenter.RelationUserPraiseObj;

import java.io.Serializable;
import java.util.List;

public class UserBaseInfoBean extends BaseNetData {
  /**
   * These are the codes for UserBaseInfo.has_follow. Because 0 is also an int field's default, a
   * profile whose has_follow was never set reads as not followed.
   */
  public static int NO_FOLLOW = 0;
  public static int FOLLOWED = 1;

  private MyRallaLor my_course_appraise;
  private RelationUserPraiseObj relation_praise_obj;
  private ClassmateExtraInfo scholar_info;
  /**
   * share_info and tab_list stay null if never set; nothing here substitutes an empty list.
   */
  private List<ShareInfo> share_info;
  private StudyTeamInfo study_team_obj;
  private List<Tab> tab_list;
  private UserBaseInfo user_info;
  /**
   * works_info stays an untyped JsonElement, so it may be an object, an array, a primitive or a
   * JSON null; callers must check its kind before reading it.
   */
  private JsonElement works_info;

  public MyRallaLor getMy_course_appraise() {
    return my_course_appraise;
  }

  public RelationUserPraiseObj getRelation_praise_obj() {
    return relation_praise_obj;
  }

  public ClassmateExtraInfo getScholar_info() {
    return scholar_info;
  }

  public List<ShareInfo> getShare_info() {
    return share_info;
  }

  public StudyTeamInfo getStudy_team_obj() {
    return study_team_obj;
  }

  public List<Tab> getTab_list() {
    return tab_list;
  }

  public UserBaseInfo getUser_info() {
    return user_info;
  }

  public JsonElement getWorks_info() {
    return works_info;
  }

  public void setMy_course_appraise(
      MyRallaLor my_course_appraise) {
    this.my_course_appraise = my_course_appraise;
  }

  public void setRelation_praise_obj(RelationUserPraiseObj relation_praise_obj) {
    this.relation_praise_obj = relation_praise_obj;
  }

  public void setScholar_info(ClassmateExtraInfo scholar_info) {
    this.scholar_info = scholar_info;
  }

  public void setShare_info(List<ShareInfo> share_info) {
    this.share_info = share_info;
  }

  public void setStudy_team_obj(StudyTeamInfo study_team_obj) {
    this.study_team_obj = study_team_obj;
  }

  public void setTab_list(List<Tab> tab_list) {
    this.tab_list = tab_list;
  }

  public void setUser_info(UserBaseInfo user_info) {
    this.user_info = user_info;
  }

  public void setWorks_info(JsonElement works_info) {
    this.works_info = works_info;
  }

  /**
   * Always returns false, whatever the fields hold, so this response never reports a further page,
   * unlike PayAttentionInfoBean, which derives the answer from its list.
   */
  @Override
  public boolean hasMoreData() {
    return false;
  }

  /**
   * Intro video state attached to a profile. audit_state and check_video_exists are raw int codes
   * with no constants defined here. width_scale and height_scale are floats, unlike the int fields
   * of UpdateVideoInfo. No getter substitutes "" for null, so the strings and guide_info may come
   * back null.
   */
  public static class IntroVideoInfo implements Serializable {
    private int audit_state;
    private int check_video_exists;
    private String cover_img_url;
    private GuideInfo guide_info;
    private float height_scale;
    private String intro_video_id;
    private String page_url;
    private float width_scale;

    public int getAudit_state() {
      return audit_state;
    }

    public int getCheck_video_exists() {
      return check_video_exists;
    }

    public String getCover_img_url() {
      return cover_img_url;
    }

    public GuideInfo getGuide_info() {
      return guide_info;
    }

    public float getHeight_scale() {
      return height_scale;
    }

    public String getIntro_video_id() {
      return intro_video_id;
    }

    public String getPage_url() {
      return page_url;
    }

    public float getWidth_scale() {
      return width_scale;
    }

    public void setAudit_state(int audit_state) {
      this.audit_state = audit_state;
    }

    public void setCheck_video_exists(int check_video_exists) {
      this.check_video_exists = check_video_exists;
    }

    public void setCover_img_url(String cover_img_url) {
      this.cover_img_url = cover_img_url;
    }

    public void setGuide_info(GuideInfo guide_info) {
      this.guide_info = guide_info;
    }

    public void setHeight_scale(float height_scale) {
      this.height_scale = height_scale;
    }

    public void setIntro_video_id(String intro_video_id) {
      this.intro_video_id = intro_video_id;
    }

    public void setPage_url(String page_url) {
      this.page_url = page_url;
    }

    public void setWidth_scale(float width_scale) {
      this.width_scale = width_scale;
    }
  }

  /**
   * One profile tab. type is a raw int, and TAB_TYPE_CLASS_RECORD (1) is the only code named here,
   * so other values pass through unchecked.
   */
  public static class Tab implements Serializable {
    public static int TAB_TYPE_CLASS_RECORD = 1;

    private String name;
    private int type;

    public String getName() {
      return name == null ? "" : name;
    }

    public int getType() {
      return type;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setType(int type) {
      this.type = type;
    }
  }

  /**
   * The profile itself. The String getters are mixed: bio, class_title, community_name, degree,
   * head_img, learn_desc, sku_names, user_h5_url, user_name and user_title_url return "" for null.
   * The rest, including user_id, company, industry and study_hours, return null as stored.
   */
  public static class UserBaseInfo implements Serializable {
    private String bio;
    private String cert_page_url;
    private String class_title;
    private String community_name;
    private String company;
    private String degree;
    /**
     * The counts are plain ints set from outside. toggleFollowed changes only has_follow and
     * leaves follower_num untouched, so a caller that flips follow state must adjust any shown
     * count itself.
     */
    private int follower_num;
    private int following_num;
    private int has_follow;
    private String head_img;
    private String industry;
    private IntroVideoInfo intro_video_info;
    /**
     * join_hd_days is a long, while study_hours is kept as a String and never parsed here.
     */
    private long join_hd_days;
    private String learn_desc;
    private String learn_desc_icon;
    private MedalInfo medal;
    private String medal_page_url;
    private int mvp;
    private String pendant_url;// 头像挂件
    private String position_customize;
    private float scale;
    private String sku_names;
    private String study_hours;
    private List<PurchaseStudyInfo> study_list;
    private String user_h5_url;
    private String user_id;
    private String user_name;
    /**
     * user_title_id is a single int held beside user_title_list; nothing here keeps the two
     * consistent.
     */
    private int user_title_id;
    private List<UserTitleList> user_title_list;
    private String user_title_url;

    public String getBio() {
      return bio == null ? "" : bio;
    }

    public String getCert_page_url() {
      return cert_page_url;
    }

    public String getClass_title() {
      return class_title == null ? "" : class_title;
    }

    public String getCommunity_name() {
      return community_name == null ? "" : community_name;
    }

    public String getCompany() {
      return company;
    }

    public String getDegree() {
      return degree == null ? "" : degree;
    }

    public int getFollower_num() {
      return follower_num;
    }

    public int getFollowing_num() {
      return following_num;
    }

    public int getHas_follow() {
      return has_follow;
    }

    public String getHead_img() {
      return head_img == null ? "" : head_img;
    }

    public String getIndustry() {
      return industry;
    }

    public IntroVideoInfo getIntro_video_info() {
      return intro_video_info;
    }

    public long getJoin_hd_days() {
      return join_hd_days;
    }

    public String getLearn_desc() {
      return learn_desc == null ? "" : learn_desc;
    }

    public String getLearn_desc_icon() {
      return learn_desc_icon;
    }

    public MedalInfo getMedal() {
      return medal;
    }

    public String getMedal_page_url() {
      return medal_page_url;
    }

    public int getMvp() {
      return mvp;
    }

    public String getPendant_url() {
      return pendant_url;
    }

    public String getPosition_customize() {
      return position_customize;
    }

    public float getScale() {
      return scale;
    }

    public String getSku_names() {
      return sku_names == null ? "" : sku_names;
    }

    public String getStudy_hours() {
      return study_hours;
    }

    public List<PurchaseStudyInfo> getStudy_list() {
      return study_list;
    }

    public String getUser_h5_url() {
      return user_h5_url == null ? "" : user_h5_url;
    }

    public String getUser_id() {
      return user_id;
    }

    public String getUser_name() {
      return user_name == null ? "" : user_name;
    }

    public int getUser_title_id() {
      return user_title_id;
    }

    public List<UserTitleList> getUser_title_list() {
      return user_title_list;
    }

    public String getUser_title_url() {
      return user_title_url == null ? "" : user_title_url;
    }

    /**
     * True only when has_follow equals FOLLOWED (1); NO_FOLLOW and any other code, such as 2, read
     * as not followed.
     */
    public boolean isFollowed() {
      return has_follow == FOLLOWED;
    }

    public void setBio(String bio) {
      this.bio = bio;
    }

    public void setCert_page_url(String cert_page_url) {
      this.cert_page_url = cert_page_url;
    }

    public void setClass_title(String class_title) {
      this.class_title = class_title;
    }

    public void setCommunity_name(String community_name) {
      this.community_name = community_name;
    }

    public void setCompany(String company) {
      this.company = company;
    }

    public void setDegree(String degree) {
      this.degree = degree;
    }

    public void setFollower_num(int follower_num) {
      this.follower_num = follower_num;
    }

    public void setFollowing_num(int following_num) {
      this.following_num = following_num;
    }

    public void setHas_follow(int has_follow) {
      this.has_follow = has_follow;
    }

    public void setHead_img(String head_img) {
      this.head_img = head_img;
    }

    public void setIndustry(String industry) {
      this.industry = industry;
    }

    public void setIntro_video_info(IntroVideoInfo intro_video_info) {
      this.intro_video_info = intro_video_info;
    }

    public void setJoin_hd_days(long join_hd_days) {
      this.join_hd_days = join_hd_days;
    }

    public void setLearn_desc(String learn_desc) {
      this.learn_desc = learn_desc;
    }

    public void setLearn_desc_icon(String learn_desc_icon) {
      this.learn_desc_icon = learn_desc_icon;
    }

    public void setMedal(MedalInfo medal) {
      this.medal = medal;
    }

    public void setMedal_page_url(String medal_page_url) {
      this.medal_page_url = medal_page_url;
    }

    public void setMvp(int mvp) {
      this.mvp = mvp;
    }

    public void setPendant_url(String pendant_url) {
      this.pendant_url = pendant_url;
    }

    public void setPosition_customize(String position_customize) {
      this.position_customize = position_customize;
    }

    public void setScale(float scale) {
      this.scale = scale;
    }

    public void setSku_names(String sku_names) {
      this.sku_names = sku_names;
    }

    public void setStudy_hours(String study_hours) {
      this.study_hours = study_hours;
    }

    public void setStudy_list(List<PurchaseStudyInfo> study_list) {
      this.study_list = study_list;
    }

    public void setUser_h5_url(String user_h5_url) {
      this.user_h5_url = user_h5_url;
    }

    public void setUser_id(String user_id) {
      this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
      this.user_name = user_name;
    }

    public void setUser_title_id(int user_title_id) {
      this.user_title_id = user_title_id;
    }

    public void setUser_title_list(List<UserTitleList> user_title_list) {
      this.user_title_list = user_title_list;
    }

    public void setUser_title_url(String user_title_url) {
      this.user_title_url = user_title_url;
    }

    /**
     * Flips between the two codes, and anything other than FOLLOWED counts as unfollowed. So an
     * unknown code like 2 becomes FOLLOWED, then NO_FOLLOW on the next call. Only this in-memory
     * object changes.
     */
    public void toggleFollowed() {
      if (has_follow == FOLLOWED) {
        has_follow = NO_FOLLOW;
      } else {
        has_follow = FOLLOWED;
      }
    }
  }

  /**
   * Course appraisal summary whose fields are public as well as reachable through getters and
   * setters. total is set independently of latest_appraise_list, which stays a raw JsonElement.
   */
  public static class MyRallaLor implements Serializable {
    public String jump_url;
    public JsonElement latest_appraise_list;
    public String title;
    public int total;

    public String getJump_url() {
      return jump_url;
    }

    public JsonElement getLatest_appraise_list() {
      return latest_appraise_list;
    }

    public String getTitle() {
      return title;
    }

    public int getTotal() {
      return total;
    }

    public void setJump_url(String jump_url) {
      this.jump_url = jump_url;
    }

    public void setLatest_appraise_list(JsonElement latest_appraise_list) {
      this.latest_appraise_list = latest_appraise_list;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setTotal(int total) {
      this.total = total;
    }
  }

  public static class ShareInfo implements Serializable {
    private String icon;
    private String title;

    public String getIcon() {
      return icon;
    }

    public String getTitle() {
      return title;
    }

    public void setIcon(String icon) {
      this.icon = icon;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }

  public static class StudyTeamInfo implements Serializable {
    private String head_img;
    private String jump_url;
    private String team_id;
    private String team_name;

    public String getHead_img() {
      return head_img;
    }

    public String getJump_url() {
      return jump_url;
    }

    public String getTeam_id() {
      return team_id;
    }

    public String getTeam_name() {
      return team_name;
    }

    public void setHead_img(String head_img) {
      this.head_img = head_img;
    }

    public void setJump_url(String jump_url) {
      this.jump_url = jump_url;
    }

    public void setTeam_id(String team_id) {
      this.team_id = team_id;
    }

    public void setTeam_name(String team_name) {
      this.team_name = team_name;
    }

    /**
     * Builds the text by string concatenation in the order team_id, team_name, jump_url, head_img,
     * so a null field prints as the word null: with only team_id "7" set, the result is
     * StudyTeamInfo{team_id='7', team_name='null', jump_url='null', head_img='null'}.
     */
    @Override
    public String toString() {
      return "StudyTeamInfo{" +
          "team_id='" + team_id + '\'' +
          ", team_name='" + team_name + '\'' +
          ", jump_url='" + jump_url + '\'' +
          ", head_img='" + head_img + '\'' +
          '}';
    }
  }

  /**
   * Title and content attached to IntroVideoInfo; both getters return null as stored.
   */
  public static class GuideInfo implements Serializable {
    private String content;
    private String title;

    public String getContent() {
      return content;
    }

    public String getTitle() {
      return title;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setTitle(String title) {
      this.title = title;
    }
  }
}
