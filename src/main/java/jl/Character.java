/*
 * Holds one combatant's stats and status flags, plus helpers that clamp values and apply or undo
 * temporary boosts. guard and parry each set a flag and raise stats; gu_c and pa_c revert only
 * while that flag is set, so each pair stays balanced.
 */
package jl;

class Character {
    protected String name;
    protected int LV;
    protected int MAXHP;
    protected int MAXMP;
    protected int HP;
    protected int MP;
    protected int Kougeki;
    protected int Bougyo;
    protected int M_kougeki;
    protected int M_bougyo;
    protected int Subayasa;
    protected int Un;
    protected int Turn;
    
    protected boolean Life = true;
    
    //狀態異常
    protected boolean Gu = false;
    protected boolean Pa = false;
    protected boolean Pr = false;
    protected boolean We = false;
    protected boolean Sl = false;
    protected boolean Si = false;
    protected boolean Re = false;
    protected boolean Wi = false;
    protected boolean Au = false;
    protected boolean Ba = false;
    protected boolean Ke = false;
    protected boolean Qu = false;
    protected boolean Ge = false;
    
    protected int experience;
	
    /**
     * The upper bound is applied first, so a negative MAXHP ends as 0.
     */
    void HP_syuusei() {
	HP = HP > MAXHP ? MAXHP : HP;
	HP = HP < 0? 0 : HP;
    }
	
    void MP_syuusei() {
	MP = MP > MAXMP ? MAXMP : MP;
	MP = MP < 0 ? 0 : MP;
    }
	
    String Status() {
	String s = "";
		
	if (Gu) s += "Gu";
	if (Pa) s += "Pa";
	if (Pr) s += "Pr";
	if (We) s += "We";
	if (Sl) s += "Sl";
	if (Si) s += "Si";
	if (Re) s += "Re";
	if (Wi) s += "Wi";
	if (Au) s += "Au";
	if (Ba) s += "Ba";
	if (Ke) s += "Ke";
	if (Qu) s += "Qu";
	if (Ge) s += "Ge";
	
	return s;
    }
		
    /**
     * Reads Turn clamped to 0..100 without changing it; Turn 130 gives 100.
     */
    int turn_g() {
	if (Turn > 100) return 100;
	else if (Turn < 0) return 0;
	else return Turn;
    }
	
    void guard() {
	Gu = true;
	Bougyo *= 2;
	M_bougyo *= 2;
    }
	
    void parry() {
	Pa = true;
	Subayasa += 100;
    }
	
    void gu_c() {
	if (Gu) {
	    Gu = false;
	    // Integer halving restores the value only if it was not made odd meanwhile; 15 would
	    // become 7.
	    Bougyo /= 2;
	    M_bougyo /= 2;
	}
    }
	
    void pa_c() {
	if (Pa) {
	    Pa = false;
	    Subayasa -= 100;
	}
    }
	
    void release() {
	// Gu and Pa are left alone here, since gu_c and pa_c must reverse their stat boosts.
	Ge = Qu = Ke = Ba = Au = Wi = Re = false;
    }
	
    void refresh() {
	Si = Sl = We = Pr = false;
    }
}
