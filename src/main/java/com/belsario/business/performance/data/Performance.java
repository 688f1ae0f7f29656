/*
 * Holds one course grade record and carries it between screens as a Parcelable. parseList turns a
 * JSON array of objects into records. The getters turn raw strings into display text and treat an
 * empty value or the literal text "null" as absent. writeToParcel writes the six fields in the
 * same order that PerformanceCreator reads them back.
 */
package com.belsario.business.performance.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Performance implements Parcelable{

    private String semester;
    private String courseName;
    private String credit;
    private String score;
    private String createTime;
    private String retakeScore;

    /**
     * The argument order is semester, course, credit, score, createTime, retakeScore; parseList
     * and PerformanceCreator.readPerformance both pass values by position, so reordering the
     * parameters would silently swap fields.
     */
    public Performance(String xq, String kcmc, String xf, String cj,String createTime,String retakeScore) {
        semester = xq;
        courseName = kcmc;
        credit = xf;
        score = cj;
        this.createTime = createTime;
        this.retakeScore = retakeScore;
    }

    /**
     * <p>Description:解析成绩信息</p>
     * @param response json数据
     */
    public static ArrayList<Performance> parseList(String response){
        // The list is created before parsing, so a malformed response still yields a list: empty,
        // or holding the items read before the JSONException. It is never null.
        ArrayList<Performance> performances = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // optString gives "" for a missing key and "null" for a JSON null, which is why
                // every getter rejects both.
                String xq = jsonObject.optString("xq");
                String kcmc = jsonObject.optString("kcmc");
                String xf = jsonObject.optString("xf");
                String cj = jsonObject.optString("cj");
                String createTime =  jsonObject.optString("createtime");
                String bkcj = jsonObject.optString("bkcj");
                Performance performance = new Performance(xq, kcmc, xf, cj, createTime,bkcj);
                performances.add(performance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return performances;
    }

    public String getSemester() {
        if (!TextUtils.isEmpty(semester) && !TextUtils.equals(semester,"null")){
            return semester;
        }
        return null;
    }

    public String getCreateTime() {
        if (!TextUtils.isEmpty(createTime) && !TextUtils.equals(createTime,"null")){
            return createTime;
        }
        // A missing date falls back to a fixed message rather than null, so the notice built from
        // it always has text.
        return "获取日期失败";
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setRetakeScore(String retakeScore) {
        this.retakeScore = retakeScore;
    }

    public String getRetakeScore() {
        // "-1" is a marker, not a score: for "-1" this returns null and isRetake returns true,
        // while "75" comes back as a labelled string.
        if (!TextUtils.isEmpty(retakeScore)
                && !TextUtils.equals(retakeScore,"null") && !TextUtils.equals(retakeScore,"-1")){
            return "补考成绩 : "+retakeScore;
        }
        return null;
    }

    /**
     * True only for exactly "-1". PerformanceListFragment checks it on the first item to choose
     * which notice text to show.
     */
    public boolean isRetake(){
        return TextUtils.equals(retakeScore, "-1");
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getCourseName() {
        if (!TextUtils.isEmpty(courseName) && !TextUtils.equals(courseName,"null")){
            return courseName;
        }
        return null;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCredit() {
        // A credit of "-1" is hidden just like an absent one.
        if (!TextUtils.isEmpty(credit)&& !TextUtils.equals(credit,"null") && !credit.equals("-1")){
            return "学分 : "+credit;
        }
        return null;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getScore() {
        if (!TextUtils.isEmpty(score)&& !TextUtils.equals(score,"null")){
            return "成绩 : "+score;
        }
        return null;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public static final Parcelable.Creator<Performance> CREATOR = new PerformanceCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These six writes must stay in the order of the six reads in
        // PerformanceCreator.readPerformance, or the fields come back swapped.
        dest.writeString(semester);
        dest.writeString(courseName);
        dest.writeString(credit);
        dest.writeString(score);
        dest.writeString(createTime);
        dest.writeString(retakeScore);
    }
}
