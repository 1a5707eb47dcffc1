/*
 * Holds a user's account fields, per-field read-only flags and terms identifiers, and moves them
 * through an Android Parcel or copies them between instances. The copy constructor and update both
 * go through setFrom, which turns null strings into empty ones, so a copied or updated instance
 * holds no null strings, while a default or unparcelled one can. getFullName and needToAcceptTerms
 * derive display text and terms state from the stored fields.
 */
package com.dortevan.esslib.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

public class MyAccountModel extends Model implements Parcelable {

    public static final Creator<MyAccountModel> CREATOR = new Creator<MyAccountModel>() {
        @Override
        public MyAccountModel createFromParcel(final Parcel in) {
            return new MyAccountModel(in);
        }

        @Override
        public MyAccountModel[] newArray(final int size) {
            return new MyAccountModel[size];
        }
    };

    public String confirm;
    public String email;
    /**
     * Each ReadOnly flag pairs with the string field declared just before it.
     */
    public boolean emailReadOnly;
    public String firstName;
    public boolean firstNameReadOnly;
    public String lastName;
    public boolean lastNameReadOnly;
    public String login;
    public boolean loginReadOnly;
    public String password;
    public String acceptedTermsId;
    public String requiredTermsId;
    public String firmId;
    public String id;

    public MyAccountModel() { }

    /**
     * Reads five strings, then the four flags, then the remaining strings, matching writeToParcel
     * rather than the order the fields are declared in.
     */
    public MyAccountModel(final Parcel in) {
        confirm = in.readString();
        email = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        login = in.readString();
        emailReadOnly = in.readByte() != 0;
        firstNameReadOnly = in.readByte() != 0;
        lastNameReadOnly = in.readByte() != 0;
        loginReadOnly = in.readByte() != 0;
        password = in.readString();
        acceptedTermsId = in.readString();
        requiredTermsId = in.readString();
        firmId = in.readString();
        id = in.readString();
    }

    public MyAccountModel(MyAccountModel other) {
        setFrom(other);
    }

    /**
     * Overwrites every field, so update replaces the whole account instead of merging; a null
     * other.email becomes "" here, not the previous email. other itself must be non-null.
     */
    private void setFrom(final MyAccountModel other) {
        confirm = toEmptyIfNull(other.confirm);
        email = toEmptyIfNull(other.email);
        emailReadOnly = other.emailReadOnly;
        firstName = toEmptyIfNull(other.firstName);
        firstNameReadOnly = other.firstNameReadOnly;
        lastName = toEmptyIfNull(other.lastName);
        lastNameReadOnly = other.lastNameReadOnly;
        login = toEmptyIfNull(other.login);
        loginReadOnly = other.loginReadOnly;
        password = toEmptyIfNull(other.password);
        acceptedTermsId = toEmptyIfNull(other.acceptedTermsId);
        requiredTermsId = toEmptyIfNull(other.requiredTermsId);
        firmId = toEmptyIfNull(other.firmId);
        id = toEmptyIfNull(other.id);
    }

    private String toEmptyIfNull(final String s) {
        return s != null ? s : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFullName() {
        // Joins the two names with one space; a null name prints as "null", and an empty first
        // name after setFrom leaves a leading space.
        return String.format(Locale.getDefault(), "%s %s", firstName, lastName);
    }

    public boolean needToAcceptTerms() {
        // True when requiredTermsId is neither null nor empty; acceptedTermsId is not consulted.
        return !TextUtils.isEmpty(requiredTermsId);
    }

    public void update(final MyAccountModel other) {
        setFrom(other);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(confirm);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(login);
        dest.writeByte(emailReadOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(firstNameReadOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(lastNameReadOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(loginReadOnly ? (byte) 1 : (byte) 0);
        dest.writeString(password);
        dest.writeString(acceptedTermsId);
        dest.writeString(requiredTermsId);
        dest.writeString(firmId);
        dest.writeString(id);
    }
}
