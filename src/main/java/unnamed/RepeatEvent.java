package unnamed;

import com.zenvono.datas.DataModelKt;

/**
 * The repeat mode of the cards, posted through EventBus to turn it on or off and kept in the user
 * settings while it runs: a set of repeatSize cards of one category or user list, starting at
 * startIndex, shown until endTime.
 */
public class RepeatEvent {
    private boolean repeat;
    private int categoryId = DataModelKt.getINVALID_POSITIION();
    private int studyType = DataModelKt.getINVALID_POSITIION();
    private int startIndex;
    private int repeatSize;
    private int viewCount;
    private int round;
    private int crrIndex;
    private long baseTime;
    private long endTime;

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getRepeatSize() {
        return repeatSize;
    }

    public void setRepeatSize(int repeatSize) {
        this.repeatSize = repeatSize;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public int getCrrIndex() {
        return crrIndex;
    }

    public void setCrrIndex(int crrIndex) {
        this.crrIndex = crrIndex;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
