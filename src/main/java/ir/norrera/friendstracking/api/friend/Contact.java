/*
 * Holds one person's first and last name, two identity code strings, a birth day stored as a long
 * and a friend flag. Values are read and written through getter and setter pairs. Each setter only
 * stores its argument, with no checks, so null strings and any long value are kept exactly as
 * given.
 */
package ir.norrera.friendstracking.api.friend;

public class Contact {
   private String first_name;
    private String last_name;
    private String national_code;
    private String identification_code;
    /**
     * Plain long with no unit enforced here; it stays 0 until setBirthDay is called.
     */
    private long birth_day;
    /**
     * Defaults to false; isFriend and setFriend read and write it.
     */
    private boolean isFriend;

    public String getFirstName() {
        return first_name;
    }

    public void setFirstName(final String firstName) {
        this.first_name = firstName;
    }

    public String getLastName() {
        return last_name;
    }

    public void setLastName(final String lastName) {
        this.last_name = lastName;
    }

    public long getBirthDay() {
        return birth_day;
    }

    public void setBirthDay(final long birthDay) {
        this.birth_day = birthDay;
    }

    public String getNationalCode() {
        return national_code;
    }

    public void setNationalCode(final String nationalCode) {
        this.national_code = nationalCode;
    }

    public String getIdentificationCode() {
        return identification_code;
    }

    public void setIdentificationCode(final String identificationCode) {
        this.identification_code = identificationCode;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }
}
