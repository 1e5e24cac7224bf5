/*
 * Describes one encrypted patch: the folder and file name it sits in, the SHA-256 signature its
 * encrypted bytes must match, the app code and version that feed its decryption key, a load mode
 * and a runtime flag. Instances are made only through the nested Builder. Each setter writes
 * straight into one shared instance and returns the builder for chaining. build() hands out that
 * same instance, so a setter called after build() still changes the object already returned.
 */
package me.andpay.mobile.patch.config;

/**
 * 补丁信息
 */
public class PatchConfig {

    /**
     * 加载模式 none:0 source:1 jar:2
     */
    private int loadPattern;
    /**
     * 补丁文件夹路径
     */
    private String apkPath;

    /**
     * 加密后的补丁文件名
     */
    private String apkName;

    /**
     * 补丁文件的签名
     */
    private String apkSignature;

    private boolean runtime;

    /**
     * Joined with appVersion as "code-version" by PatchManager.getAppCodeAndVersion to derive the
     * AES key and IV, so both must match the values used when the patch was encrypted.
     */
    private String appCode;

    private String appVersion;

    public int getLoadPattern() {
        return loadPattern;
    }

    public String getApkPath() {
        return apkPath;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkSignature() {
        return apkSignature;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public boolean isRuntime() {
        return runtime;
    }

    /**
     * Private so that the only way to obtain an instance is Builder.build().
     */
    private PatchConfig() {
    }

    public static final class Builder {
        private PatchConfig patchConfig;

        public Builder() {
            patchConfig = new PatchConfig();
        }

        public Builder setLoadPattern(int loadPattern) {
            patchConfig.loadPattern = loadPattern;
            return this;
        }

        public Builder setApkPath(String apkPath) {
            patchConfig.apkPath = apkPath;
            return this;
        }

        public Builder setApkName(String apkName) {
            patchConfig.apkName = apkName;
            return this;
        }

        public Builder setApkSignature(String apkSignature) {
            patchConfig.apkSignature = apkSignature;
            return this;
        }

        public Builder setRuntime(boolean runtime) {
            patchConfig.runtime = runtime;
            return this;
        }

        public Builder setAppCode(String appCode) {
            patchConfig.appCode = appCode;
            return this;
        }

        /**
         * Fills appVersion; the setter name differs from the field it sets.
         */
        public Builder setVersion(String version) {
            patchConfig.appVersion = version;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy, so building twice yields one shared
         * config.
         */
        public PatchConfig build() {
            return patchConfig;
        }
    }

}
