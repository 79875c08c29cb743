/*
 * Lets the user choose the purge interval of the shared auto cleaner and optionally purge straight
 * away. onCreateView finds the description and delay button, and onActivityCreated, which the
 * fragment lifecycle runs afterwards, wires the button to showForceClearOptions. That method
 * builds a radio-button dialog from a string array, preselects the option matching the cleaner's
 * current interval, and on OK applies the choice through setPurgeTimeInDays. Any choice but the
 * last then calls promptUserToClearNow, which, unless a stored flag suppresses it, offers clearNow
 * and saves the "don't show again" checkbox through setDontShow. Apart from getLayout, each method
 * and listener catches Throwable and reports it through ReaderManager.reportError instead of
 * letting it propagate.
 */
package com.sollario.reader_sdk.fragment.automation;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.BaseFragment;

import org.jetbrains.annotations.NotNull;

public class Fragment_Setting_ForceDeleteEditions extends  BaseFragment
{
    private static final String TAG = Fragment_Setting_ForceDeleteEditions.class.getSimpleName();

    /**
     * Preference key and file name for the flag that suppresses the clear-now prompt; only
     * setDontShow writes it, and only ever as true.
     */
    protected static final String PREFS_DONTSHOW_CLEARNOW = "dontShowClearNow";
    protected static final String FILE_DONTSHOW = "dontShowPrompts";

    /**
     * Index of the selected radio option: 0, 1 and 2 map to 3, 7 and 30 days, and 3 means purging
     * is switched off.
     */
    protected int mForceClearOption;
    /**
     * Assigned when promptUserToClearNow builds its dialog; setDontShow reads it, so it is only
     * meaningful after that dialog exists.
     */
    protected CheckBox mDontShowThisAgain;
    /**
     * Kept in a field so the asynchronous cleanUp callback can dismiss the dialog it belongs to.
     */
    protected ProgressDialog mProgressDialog;
    protected TextView mDescription;
    protected Button mDelayButton;
    protected String[] delayOptions;

    @Override
    public int getLayout()
    {
        return R.layout.fragment_setting_forcecleareditions;
    }

    @Override
    public void onActivityCreated(Bundle savedState)
    {
        super.onActivityCreated(savedState);

        try
        {
            // Null when onCreateView found no root or no such view, in which case the delay dialog
            // cannot be opened.
            if(mDelayButton != null)
            {
                mDelayButton.setOnClickListener(v ->
                {
                    try
                    {
                        showForceClearOptions();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });
            }
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        try
        {
            // A null root from the base class leaves both view fields null.
            if(root != null)
            {
                mDescription = root.findViewById(R.id.settings_description);
                mDelayButton = root.findViewById(R.id.forceClear_delayButton);
            }
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }

        return root;
    }

    protected void showForceClearOptions()
    {
        try
        {
            // The number of entries decides how many radio buttons are built; an empty array shows
            // no dialog at all.
            delayOptions = getResources().getStringArray(R.array.forceClear_delayOptions);
            int numOptions = delayOptions.length;

            if(numOptions > 0)
            {
                // Used as the fixed height of every option button.
                int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.options_height);

                LinearLayout layout = new LinearLayout(getActivity());
                layout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                RadioGroup radioGroup = new RadioGroup(getActivity());
                radioGroup.setOrientation(RadioGroup.VERTICAL);
                layout.addView(radioGroup);

                int margin = getResources().getDimensionPixelSize(R.dimen.options_margin),
                        halfMargin = getResources().getDimensionPixelSize(R.dimen.options_halfMargin);

                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The group is inset twice as far as each button's own side margin.
                containerParams.leftMargin = containerParams.rightMargin = margin * 2;
                radioGroup.setLayoutParams(containerParams);

                //Setup the Popup Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);
                builder.setMessage(R.string.forceClear_dialog_message);

                builder.setNegativeButton(android.R.string.cancel, (dialog, which) ->
                {
                    try
                    {
                        dialog.dismiss();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });

                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try
                    {
                        // Turns the selected index into a purge interval, for example index 1
                        // becomes setPurgeTimeInDays(true, 7, false, null).
                        switch (mForceClearOption)
                        {
                            case 0:
                                ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(true, 3, false, null);
                                break;
                            case 1:
                                ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(true, 7, false, null);
                                break;
                            case 2:
                                ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(true, 30, false, null);
                                break;
                            case 3:
                            default:
                                // Index 3 and any unexpected value switch purging off, passing -1
                                // as the day count.
                                ReaderManagerInstance.getInstance().getAutoCleaner().setPurgeTimeInDays(false, -1, false, null);
                                break;
                        }

                        // Only an enabled interval leads to the clear-now prompt; switching
                        // purging off gives nothing to clear.
                        if(mForceClearOption != 3)
                        {
                            promptUserToClearNow();
                        }


                        dialog.dismiss();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });

                // One params object is shared by all buttons, giving each the option height and a
                // side margin.
                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        toolbarHeight);
                btnParams.leftMargin = margin;
                btnParams.rightMargin = margin;

                // Registered before the buttons are added and before the preselection below, so
                // the programmatic check also runs it and re-reads the same index from the tag.
                radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                    try
                    {
                        RadioButton radioButton = group.findViewById(checkedId);
                        // The tag holds the loop index the button was created with, so the option
                        // equals the button's position.
                        mForceClearOption = (Integer) radioButton.getTag();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });

                for (int i = 0; i < numOptions; i++)
                {
                    RadioButton radioButton = new RadioButton(getActivity());
                    // Clears any text transformation, such as all-caps from the button style, so
                    // option labels appear as written.
                    radioButton.setTransformationMethod(null);
                    radioButton.setLayoutParams(btnParams);
                    radioButton.setGravity(Gravity.CENTER_VERTICAL);
                    radioButton.setPadding(margin, halfMargin, margin, halfMargin);
                    // The index tag ties each button to the mapping used by the OK handler.
                    radioButton.setTag(i);
                    radioButton.setText(delayOptions[i]);

                    radioGroup.addView(radioButton);
                }

                // Reverse of the OK mapping, for example an interval of 30 gives index 2 and
                // checks the third button; any other value, including a disabled cleaner, gives
                // index 3.
                int limit = ReaderManagerInstance.getInstance().getAutoCleaner().getSelectedInterval();

                switch(limit)
                {
                    case 3:
                        mForceClearOption = 0;
                        break;
                    case 7:
                        mForceClearOption = 1;
                        break;
                    case 30:
                        mForceClearOption = 2;
                        break;
                    default:
                        mForceClearOption = 3;
                        break;
                }

                // Buttons were added without ids, so RadioGroup assigns generated ids; a child
                // must exist at the index, otherwise getChildAt returns null and the resulting
                // exception is reported and no dialog appears.
                int selectId = radioGroup.getChildAt(mForceClearOption).getId();
                radioGroup.check(selectId);

                // Shown only after the preselection, so the dialog opens with the current setting
                // checked.
                builder.show();
            }
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }

    protected void promptUserToClearNow()
    {
        try
        {
            // A failure while reading the preference counts as not set, so the prompt still
            // appears.
            boolean hasDontShow = hasDontShowBeenSet();
            if(!hasDontShow)
            {
                //Setup the Popup Dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                //Extras
                View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_donotshowagain, null, false);
                // Both button handlers read this checkbox through setDontShow.
                mDontShowThisAgain = rootView.findViewById(R.id.dontShowThisAgain);

                //Build dialog
                builder.setView(rootView);

                builder.setTitle(R.string.forceClear_clearNow_title);

                String message = getResources().getString(R.string.forceClear_clearNow_message);
                // Replaces the {DAYS} placeholder with the integer array entry at the same index;
                // callers only reach this with indices 0 to 2.
                message = message.replace("{DAYS}", Integer.toString(getResources().getIntArray(R.array.forceClear_intValues)[mForceClearOption]));

                builder.setMessage(message);

                builder.setNegativeButton(android.R.string.cancel, (dialog, which) ->
                {
                    try
                    {
                        // Cancel also saves the checkbox, so declining with the box ticked
                        // suppresses future prompts too.
                        setDontShow();
                        dialog.dismiss();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });

                builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
                {
                    try
                    {
                        // The flag is saved before the cleanup starts, so it is kept even if
                        // clearNow fails.
                        setDontShow();
                        clearNow();

                        dialog.dismiss();
                    }
                    catch (Throwable tr)
                    {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(tr);
                        ReaderManager.reportError(contentException);
                    }
                });

                builder.show();
            }
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }

    protected void setDontShow()
    {
        try
        {
            // An unticked box leaves the stored preference unchanged.
            if(mDontShowThisAgain.isChecked())
            {
                SharedPreferences prefs = getActivity().getSharedPreferences(FILE_DONTSHOW, android.content.Context.MODE_PRIVATE);
                // commit writes synchronously and blocks until the preference is on disk.
                prefs.edit().putBoolean(PREFS_DONTSHOW_CLEARNOW, true).commit();
            }
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }

    protected boolean hasDontShowBeenSet()
    {
        try
        {
            SharedPreferences prefs = getActivity().getSharedPreferences(FILE_DONTSHOW, android.content.Context.MODE_PRIVATE);
            return prefs.getBoolean(PREFS_DONTSHOW_CLEARNOW, false);
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }

        // Reached only after an exception, which is treated as "not set".
        return false;
    }

    protected void clearNow()
    {
        try
        {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage(getString(R.string.forceClear_deletingEditions));
            // Touches outside do not dismiss the dialog; the cleanUp callback is what closes it.
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setIndeterminate(true);

            mProgressDialog.show();

            // The result is ignored, and the dialog is dismissed whatever the cleanup outcome.
            ReaderManagerInstance.getInstance().getAutoCleaner().cleanUp(result ->
            {
                try
                {
                    if(mProgressDialog != null)
                    {
                        mProgressDialog.dismiss();
                    }
                }
                catch (Throwable tr)
                {
                    ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    contentException.setInternalException(tr);
                    ReaderManager.reportError(contentException);
                }
            });
        }
        catch (Throwable tr)
        {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(tr);
            ReaderManager.reportError(contentException);
        }
    }
}
