/*
 * Describes spells and decides whether a party member may cast one and at what MP cost. setMahou
 * fills in a spell's cost, allowed jobs, two maryoku thresholds, effect text and seikou from its
 * name. shiyouMP derives the actual cost from the caster's job, and shiyouhantei and shiyouhantei2
 * check the threshold and the caster's MP. The job field is a product of Job.ID primes, so
 * membership is a divisibility test.
 */
package jl;

class Mahou {
  protected String name;
  /**
   * Effect description with the caster's cost appended; stays empty if the name matches no spell.
   */
  protected String effect = "";
  protected int MP;
  protected int job;
  /**
   * Index 1 is the threshold shiyouhantei compares against for casters outside the spell's jobs;
   * index 0 is set alongside it but not read in this class.
   */
  protected int[] maryoku = new int[2];
  /**
   * Only attack and disruption spells assign this; the others keep whatever value the object
   * already has, 1 for a new one.
   */
  protected double seikou = 1;

  Mahou(String n){
    name = n;
    // With no caster, the effect text shows the base MP cost.
    setMahou(null,this);
  }
  Mahou(){
  }
  /**
   * Casters whose job's ID divides mah.job always pass; others pass only when their Maryoku is at
   * least maryoku[1], e.g. a job 0 caster needs 35 for Fire.
   */
  static boolean shiyouhantei(Mikata p,Mahou mah){
    if(mah.job%Job.ID(p.job)!=0 && p.Maryoku < mah.maryoku[1])
      return false;
    return true;
  }
  static boolean shiyouhantei2(Mikata p,Mahou mah){
    // Uses the job-adjusted cost from shiyouMP, so an outside job needs twice the base MP; an
    // exact match is enough.
    if(shiyouMP(p,mah)<=p.MP)
      return true;
    return false;
  }
  static int shiyouMP(Mikata p,Mahou mah){
    // A null caster means there is no job to check, so the base cost is used.
    if(p==null) return mah.MP;
    //味方が唱える時とは限らない
    if(mah.job%Job.ID(p.job)==0)
      return mah.MP;
    // Jobs outside the spell's set pay double, e.g. Fire costs 10 instead of 5 for job 0.
    return 2*mah.MP;
  }
  /**
   * Each branch must assign MP and job before building effect, because shiyouMP reads both. An
   * unrecognised name leaves MP and job at 0, and since 0 % x is 0 for any ID, such a spell counts
   * as usable by every job at no cost. name must be set before this call.
   */
  static void setMahou(Mikata p,Mahou mah){
    if(mah.name.equals("Fire")){
      mah.MP = 5;
      mah.job = 5*13*17;
      mah.maryoku[0] = 23;
      mah.maryoku[1] = 35;
      mah.effect = "敵単体にダメージ:MP"+shiyouMP(p,mah);
      mah.seikou = 0.9;
      return;
    }else if(mah.name.equals("Shot")){
      mah.MP = 12;
      mah.job = 5*13*17;
      mah.maryoku[0] = 30;
      mah.maryoku[1] = 45;
      mah.effect = "敵単体にダメージ:MP"+shiyouMP(p,mah);
      mah.seikou = 0.85;
      return;
    }else if(mah.name.equals("Crash")){
      mah.MP = 15;
      mah.job = 5*13*17;
      mah.maryoku[0] = 35;
      mah.maryoku[1] = 60;
      mah.effect = "敵単体にダメージ:MP"+shiyouMP(p,mah);
      mah.seikou = 0.75;
      return;
    }else if(mah.name.equals("Burst")){
      mah.MP = 21;
      mah.job = 5*13*17;
      mah.maryoku[0] = 45;
      mah.maryoku[1] = 70;
      mah.effect = "敵全体にダメージ:MP"+shiyouMP(p,mah);
      mah.seikou = 0.7;
      return;
    }else if(mah.name.equals("Gravity")){
      mah.MP = 28;
      mah.job = 5*13*17;
      mah.maryoku[0] = 60;
      mah.maryoku[1] = 90;
      mah.effect = "敵単体のHP半減:MP"+shiyouMP(p,mah);
      mah.seikou = 0.75;
      return;
    }else if(mah.name.equals("Depress")){
      mah.MP = 14;
      mah.job = 5*13*17;
      mah.maryoku[0] = 32;
      mah.maryoku[1] = 50;
      mah.effect = "敵単体のMPにダメージ:MP"+shiyouMP(p,mah);
      mah.seikou = 0.9;
      return;
    }else if(mah.name.equals("Provoke")){
      mah.MP = 10;
      mah.job = 5*13*17;
      mah.maryoku[0] = 32;
      mah.maryoku[1] = 50;
      mah.effect = "敵単体の防御とパリィを封じる:MP"+shiyouMP(p,mah);
      mah.seikou = 0.85;
      return;
    }else if(mah.name.equals("Release")){
      mah.MP = 16;
      mah.job = 11*13*19;
      mah.maryoku[0] = 32;
      mah.maryoku[1] = 50;
      mah.effect = "敵単体の有利な魔法効果解除:MP"+shiyouMP(p,mah);
      mah.seikou = 0.9;
      return;
    }else if(mah.name.equals("Delay")){
      mah.MP = 17;
      mah.job = 5*13*17;
      mah.maryoku[0] = 45;
      mah.maryoku[1] = 70;
      mah.effect = "敵全体の行動を遅らす:MP"+shiyouMP(p,mah);
      mah.seikou = 0.65;
      return;
    }else if(mah.name.equals("Weaken")){
      mah.MP = 20;
      // 5*13 allows only jobs 2 and 5.
      mah.job = 5*13;
      mah.maryoku[0] = 48;
      mah.maryoku[1] = 75;
      mah.effect = "敵単体の攻撃力と魔法攻撃力減少:MP"+shiyouMP(p,mah);
      mah.seikou = 0.65;
      return;
    }else if(mah.name.equals("Slow")){
      mah.MP = 23;
      mah.job = 5*13*17;
      mah.maryoku[0] = 50;
      mah.maryoku[1] = 80;
      mah.effect = "敵単体のインターセプトを封じる:MP"+shiyouMP(p,mah);
      mah.seikou = 0.65;
      return;
    }else if(mah.name.equals("Silence")){
      mah.MP = 24;
      mah.job = 11*13*19;
      mah.maryoku[0] = 40;
      mah.maryoku[1] = 65;
      mah.effect = "敵単体の魔法を封じる:MP"+shiyouMP(p,mah);
      mah.seikou = 0.5;
      return;
    //補助魔法
    }else if(mah.name.equals("Cure")){
      mah.MP = 6;
      // 11*13*17*19 covers jobs 4 to 7.
      mah.job = 11*13*17*19;
      mah.maryoku[0] = 23;
      mah.maryoku[1] = 35;
      mah.effect = "味方単体のHP回復:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Regenerate")){
      mah.MP = 11;
      mah.job = 11*13*17*19;
      mah.maryoku[0] = 28;
      mah.maryoku[1] = 40;
      mah.effect = "味方単体のHPを徐々に回復:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Recover")){
      mah.MP = 13;
      mah.job = 11*13*17*19;
      mah.maryoku[0] = 30;
      mah.maryoku[1] = 45;
      mah.effect = "味方全体のHP回復:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Revive")){
      mah.MP = 26;
      mah.job = 11*13;
      mah.maryoku[0] = 50;
      mah.maryoku[1] = 80;
      mah.effect = "味方単体を死亡から復活:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Refresh")){
      mah.MP = 8;
      mah.job = 11*13*19;
      mah.maryoku[0] = 28;
      mah.maryoku[1] = 40;
      mah.effect = "味方単体の不利な魔法効果解除:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Wide")){
      mah.MP = 9;
      // 13 is job 5's ID alone.
      mah.job = 13;
      mah.maryoku[0] = 65;
      mah.maryoku[1] = 95;
      mah.effect = "味方単体の魔法対象を一回全体化:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Aura")){
      mah.MP = 18;
      mah.job = 19*13*17;
      mah.maryoku[0] = 50;
      mah.maryoku[1] = 80;
      mah.effect = "味方単体の会心の一撃発生率上昇:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Barrier")){
      mah.MP = 19;
      mah.job = 11*13*19;
      mah.maryoku[0] = 30;
      mah.maryoku[1] = 45;
      mah.effect = "味方全体の息ダメージを一回半減:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Keep")){
      mah.MP = 22;
      mah.job = 11*13;
      mah.maryoku[0] = 55;
      mah.maryoku[1] = 85;
      mah.effect = "味方単体のICによる行動停止回避:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Quick")){
      mah.MP = 25;
      mah.job = 19*13*17;
      mah.maryoku[0] = 55;
      mah.maryoku[1] = 85;
      mah.effect = "味方単体のIC時のタイムロス回避:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Genius")){
      mah.MP = 29;
      // 65 equals 5*13, the same set as Weaken: jobs 2 and 5.
      mah.job = 65;
      mah.maryoku[0] = 65;
      mah.maryoku[1] = 95;
      mah.effect = "味方単体の魔法詠唱の失敗を回避:MP"+shiyouMP(p,mah);
      return;
    //パッシブっぽく
    }else if(mah.name.equals("Hide")){
      mah.MP = 7;
      mah.job = 11*13*17*19;
      mah.maryoku[0] = 40;
      mah.maryoku[1] = 65;
      mah.effect = "詠唱フロアでのエンカウント回避:MP"+shiyouMP(p,mah);
      return;
    }else if(mah.name.equals("Teleport")){
      mah.MP = 27;
      mah.job = 5*13*17*19;
      mah.maryoku[0] = 40;
      mah.maryoku[1] = 65;
      mah.effect = "指定フロアの上り階段へ瞬間移動:MP"+shiyouMP(p,mah);
      return;
    }
  }
}
