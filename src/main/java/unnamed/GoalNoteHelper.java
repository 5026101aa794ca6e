/*
 * Picks a reminder to show and parses note lists from JSON, using data from an injected
 * repository. pickGoal draws a random goal reminder and a random user custom entry. The goal
 * reminder type in UserSettingsHolder then decides whether the result is built from the goal, from
 * the custom entry, or from a random choice between the two. randomInt supplies every random index
 * and falls back to 1 when its range is empty.
 */
package unnamed;

import android.util.Log;

import com.zenvono.datas.DataModelKt;
import com.zenvono.datas.GoalModel;
import com.zenvono.datas.GoalRemindersModel;
import com.zenvono.datas.NoteModel;
import com.zenvono.datas.UserCustom;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class GoalNoteHelper implements KoinComponent {
    /**
     * May be null, as the no-argument constructor leaves it; pickGoal then returns null at once.
     */
    public final StudyRepository repository;

    public GoalNoteHelper(StudyRepository repository) {
        this.repository = repository;
    }

    public GoalNoteHelper() {
        this(null);
    }

    public final GoalModel pickGoal() {
        StudyRepository repo = repository;
        if (repo == null) {
            return null;
        }

        List goalReminders = repo.getGoalReminders();
        // A missing or empty reminder list yields null, and a non-empty list guarantees that
        // randomInt gets a valid range.
        if (goalReminders == null || goalReminders.isEmpty()) {
            return null;
        }

        // randomInt(0, size) yields an index from 0 to size-1; for three reminders, nextInt(3)
        // gives 0, 1 or 2.
        GoalRemindersModel selectedGoal =
                (GoalRemindersModel) goalReminders.get(randomInt(0, goalReminders.size()));
        List userCustom = repo.getUserCustoms(UserCustom.Companion.getORDER_CUSTOM());
        // With an empty custom list, randomInt(0, 0) fails inside and returns 1, and getOrNull
        // turns that out-of-range index into null.
        UserCustom selectedUserCustom =
                (UserCustom) CollectionsKt.getOrNull(userCustom, randomInt(0, userCustom.size()));
        // Type 0 uses the goal and type 1 the custom text. Type 2 flips between them with
        // randomInt(0, 2), which gives only 0 or 1, so one inner case always returns. Any other
        // type returns null.
        switch (UserSettingsHolder.instance.getGoalReminderType()) {
            case 0: {
                int id = selectedGoal.getId();
                String content = selectedGoal.getContent();
                Intrinsics.checkNotNullExpressionValue(content, "dateDB.content");
                String name = selectedGoal.getName();
                Intrinsics.checkNotNullExpressionValue(name, "dateDB.name");
                String image = selectedGoal.getImage();
                Intrinsics.checkNotNullExpressionValue(image, "dateDB.image");
                return new GoalModel(id, content, name, image, selectedGoal.getItem_ver(),
                        "n");
            }

            case 1: {
                String customContent = selectedUserCustom != null ? selectedUserCustom.getContent() : null;
                // When the custom entry or its content is null, content becomes an empty string.
                // id and item_ver keep GoalModel's defaults.
                return new GoalModel(DataModelKt.getINVALID_POSITIION(), customContent != null ? customContent : "", "", "", 1, "n");
            }

            case 2:
                switch (randomInt(0, 2)) {
                    case 0: {
                        int id = selectedGoal.getId();
                        String content = selectedGoal.getContent();
                        Intrinsics.checkNotNullExpressionValue(content, "dateDB.content");
                        String name = selectedGoal.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "dateDB.name");
                        String image = selectedGoal.getImage();
                        Intrinsics.checkNotNullExpressionValue(image, "dateDB.image");
                        return new GoalModel(id, content, name, image, selectedGoal.getItem_ver(), "n");
                    }
                    case 1: {
                        String customContent = selectedUserCustom != null ? selectedUserCustom.getContent() : null;
                        return new GoalModel(DataModelKt.getINVALID_POSITIION(), customContent != null ? customContent : "", "", "", 1, "n");
                    }
                }
            default:
                    break;
        }

        return null;
    }

    /**
     * Each array element becomes a NoteModel built from its type, note and fullUrl fields, kept in
     * array order; a missing type defaults to 0 through optInt.
     */
    public final ArrayList<NoteModel> parseNotes(String json) {
        try {
            Intrinsics.checkNotNullParameter(json, "json");
            ArrayList<NoteModel> notes = new ArrayList<>();
            JSONArray arr = new JSONArray(json);

            for(int i = 0, j = arr.length(); i < j; ++i) {
                int type = arr.getJSONObject(i).optInt("type");
                String note = arr.getJSONObject(i).optString("note");
                if (note == null) {
                    note = "";
                }

                String fullUrl = arr.getJSONObject(i).optString("fullUrl");
                if (fullUrl == null) {
                    fullUrl = "";
                }

                notes.add(new NoteModel(type, note, fullUrl));
            }

            return notes;
        } catch (Throwable throwable) {
            // Any failure, including a null argument or malformed JSON, is rethrown unchanged
            // through sneakyThrow rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns a value in [min, until) from a new Random on each call. When until - min is zero or
     * negative, nextInt throws and the result is 1, so randomInt(5, 5) returns 1.
     */
    public final int randomInt(int min, int until) {
        Random rand = new Random();
        int result = 1;

        try {
            Log.i("JDI", "rand : to - " + until + ", from - " + min);
            result = rand.nextInt(until - min) + min;
        } catch (Exception e) {
            result = 1;
        }

        return result;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Kotlin default-argument constructor: when bit 1 of mask is set, the repository argument is
     * dropped and null is used instead.
     */
    public GoalNoteHelper(StudyRepository repository, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : repository);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
