// Stands in for the host library's net.brirodor.util.VersionInfoBase.
package net.brirodor.util;

public abstract class VersionInfoBase {
    private final String mCompany;
    private final String mVersion;
    private final String mStatus;
    private final String mCreated;

    protected VersionInfoBase(String company, String version, String status, String created) {
        mCompany = company;
        mVersion = version;
        mStatus = status;
        mCreated = created;
    }

    public void doMain(String[] args) {
        System.out.println("version: " + mVersion);
        System.out.println("status:  " + mStatus);
        System.out.println("company: " + mCompany);
        System.out.println("created: " + mCreated);
    }
}
