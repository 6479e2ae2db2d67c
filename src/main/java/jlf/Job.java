/*
 * Maps a single-bit job ID to a display name and to per-level stat growth, reading one column of
 * JLF_Making.JL_job per stat and scaling it by 8.
 */
package jlf;

// ジョブ(IDは JLF_Making.job_id のビット、Item.get_job() でマスクされる)
// データファイルは無いので名前はここに、成長は JLF_Making.JL_job の表を使う
final class Job{
	private static final String[] NAME = {"戦士","武道家","魔法使い","盗賊","僧侶","賢者","勇者","君主"};
	private short id;
	private int n;

	/**
	 * Finds the bit index n where 1<<n equals id, stopping at 7. An id that is no lower single
	 * bit, such as 0 or 3, leaves n at 7 and so gets the last name.
	 */
	Job(short id){
		this.id=id;
		n=0;
		while(n<7&&(1<<n)!=id)n++;
	}
	short get_id(){return id;}
	String get_name(){return NAME[n];}
	// 1レベルあたりの成長は JLF_Making.JL_job の表 (HP/50,MP/5,力,体力,魔力,精神,早さ,運)
	// Mikataの能力値は8倍で持っているので成長も8倍
	double get_maxhp(){return JLF_Making.JL_job(0,id)*8;}
	double get_maxmp(){return JLF_Making.JL_job(1,id)*8;}
	double get_chikara(){return JLF_Making.JL_job(2,id)*8;}
	double get_tairyoku(){return JLF_Making.JL_job(3,id)*8;}
	double get_maryoku(){return JLF_Making.JL_job(4,id)*8;}
	double get_seishin(){return JLF_Making.JL_job(5,id)*8;}
	double get_hayasa(){return JLF_Making.JL_job(6,id)*8;}
	double get_un(){return JLF_Making.JL_job(7,id)*8;}
}
