/*
 * Describes one product entry inside a scenario configuration: its id plus three yes-or-no flags
 * for default selection, agent applications and whether it can be applied for.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

/**
 * 产品配置
 */
public class ProductConfig {
    /**
     * 产品id
     */
    private Integer idProduct;
    /**
     * 是否默认选中
     */
    private boolean defaultSelect;
    /**
     * 是否支持代理申请
     */
    private boolean supportAgent;
    /**
     * 是否可申请
     */
    private boolean canApply;

    /**
     * idProduct is a boxed Integer and may be null, while the three flags default to false when
     * never set.
     */
    public Integer getIdProduct() {
        return idProduct;
    }

    public void setIdProduct(Integer idProduct) {
        this.idProduct = idProduct;
    }

    public boolean isDefaultSelect() {
        return defaultSelect;
    }

    public void setDefaultSelect(boolean defaultSelect) {
        this.defaultSelect = defaultSelect;
    }

    public boolean isSupportAgent() {
        return supportAgent;
    }

    public void setSupportAgent(boolean supportAgent) {
        this.supportAgent = supportAgent;
    }

    public boolean isCanApply() {
        return canApply;
    }

    public void setCanApply(boolean canApply) {
        this.canApply = canApply;
    }
}
